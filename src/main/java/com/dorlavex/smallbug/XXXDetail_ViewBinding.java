/*
 * Binds an XXXDetail activity to its layout: six views are found by id and written into the
 * activity's fields. Taps on four of them (back, share, love and the write area) all go to the
 * activity's onViewClicked. The refresh layout and the list get no listener. unbind clears the
 * target's fields, detaches the four listeners and refuses to run twice.
 */
package com.dorlavex.smallbug;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisavio.common.widgt.RefreshRecyclerView;

public class XXXDetail_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and setting it to null marks the binding as used up.
   */
  private XXXDetail target;

  /**
   * Kept so that unbind can remove the click listeners after the activity's fields have been
   * cleared.
   */
  private View ivBackView;
  private View ivShareView;
  private View ivLoveView;
  private View layoutWriteView;

  @UiThread
  public XXXDetail_ViewBinding(XXXDetail target) {
    // Searches the entire window, so the activity must have set its content view first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XXXDetail_ViewBinding(final XXXDetail target, View source) {
    this.target = target;

    View view;
    // A missing id throws during construction, with this description in the message, rather than
    // failing later on first use.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Debounced: a second tap that arrives before the first is handled is dropped. The handler
    // receives the tapped view so it can tell which one was pressed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_love, "field 'ivLove' and method 'onViewClicked'");
    target.ivLove = Utils.castView(view, R.id.iv_love, "field 'ivLove'", ImageView.class);
    ivLoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A typed lookup, which fails if the view found is not a SwipeRefreshLayout.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RefreshRecyclerView.class);
    // Although it is bound after the list, layoutWrite is handled exactly like the other three
    // clickable views.
    view = Utils.findRequiredView(source, R.id.layout_write, "field 'layoutWrite' and method 'onViewClicked'");
    target.layoutWrite = Utils.castView(view, R.id.layout_write, "field 'layoutWrite'", LinearLayout.class);
    layoutWriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    XXXDetail target = this.target;
    // A repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivShare = null;
    target.ivLove = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.layoutWrite = null;

    // Detaching each listener ends the view's hold on the activity through the anonymous listener
    // class.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    ivLoveView.setOnClickListener(null);
    ivLoveView = null;
    layoutWriteView.setOnClickListener(null);
    layoutWriteView = null;
  }
}
