/*
 * Binds ChangePwdActivity's old, new and confirm password fields and its change button from a
 * source view, and routes button clicks to onViewClicked; unbind clears these fields and the
 * listener.
 */
package com.dorlavex.smallbug;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ChangePwdActivity_ViewBinding implements Unbinder {
  private ChangePwdActivity target;

  private View btnChangeView;

  @UiThread
  public ChangePwdActivity_ViewBinding(ChangePwdActivity target) {
    // Searches the activity's whole window, from the decor view down.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePwdActivity_ViewBinding(final ChangePwdActivity target, View source) {
    this.target = target;

    View view;
    target.edtPasswordOld = Utils.findRequiredViewAsType(source, R.id.edt_password_old, "field 'edtPasswordOld'", EditText.class);
    target.edtPasswordNew = Utils.findRequiredViewAsType(source, R.id.edt_password_new, "field 'edtPasswordNew'", EditText.class);
    target.edtPasswordNewConfirm = Utils.findRequiredViewAsType(source, R.id.edt_password_new_confirm, "field 'edtPasswordNewConfirm'", EditText.class);
    // The description names both the field and the click method, so a missing btn_change view
    // fails with a message that mentions both.
    view = Utils.findRequiredView(source, R.id.btn_change, "field 'btnChange' and method 'onViewClicked'");
    target.btnChange = Utils.castView(view, R.id.btn_change, "field 'btnChange'", Button.class);
    // Kept apart from the target's field because unbind nulls that field before it detaches the
    // listener.
    btnChangeView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtPasswordOld = null;
    target.edtPasswordNew = null;
    target.edtPasswordNewConfirm = null;
    target.btnChange = null;

    // Removing the listener drops its hold on the activity, which it captured as target.
    btnChangeView.setOnClickListener(null);
    btnChangeView = null;
  }
}
