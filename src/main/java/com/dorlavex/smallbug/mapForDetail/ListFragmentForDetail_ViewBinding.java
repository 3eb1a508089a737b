/*
 * Binds the recycler and the swipe refresh layout by id from an inflated view into a
 * ListFragmentForDetail, and clears both fields again on unbind. The fragment keeps the Unbinder
 * returned by ButterKnife.bind and calls unbind from onDestroyView.
 */
package com.dorlavex.smallbug.mapForDetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisavio.common.widgt.RefreshRecyclerView;
import com.dorlavex.smallbug.R;

public class ListFragmentForDetail_ViewBinding implements Unbinder {
  private ListFragmentForDetail target;

  @UiThread
  public ListFragmentForDetail_ViewBinding(ListFragmentForDetail target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RefreshRecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListFragmentForDetail target = this.target;
    // Unbinding twice throws, because the target reference is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
