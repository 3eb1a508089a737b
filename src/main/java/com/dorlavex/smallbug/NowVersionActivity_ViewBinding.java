/*
 * Fills NowVersionActivity's three view fields from a root view and wires the update button's
 * debounced clicks to the activity's no-argument onViewClicked. The button view is kept in its own
 * field so unbind can detach the listener. unbind clears every field and throws if it is called a
 * second time.
 */
package com.dorlavex.smallbug;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NowVersionActivity_ViewBinding implements Unbinder {
  private NowVersionActivity target;

  private View btnUpdateView;

  @UiThread
  public NowVersionActivity_ViewBinding(NowVersionActivity target) {
    // Uses the decor view as the root, so the lookups cover the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NowVersionActivity_ViewBinding(final NowVersionActivity target, View source) {
    this.target = target;

    View view;
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_update, "field 'btnUpdate' and method 'onViewClicked'");
    target.btnUpdate = Utils.castView(view, R.id.btn_update, "field 'btnUpdate'", Button.class);
    btnUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no argument, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NowVersionActivity target = this.target;
    // target doubles as the bound flag and is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersion = null;
    target.btnUpdate = null;
    target.tvContent = null;

    btnUpdateView.setOnClickListener(null);
    btnUpdateView = null;
  }
}
