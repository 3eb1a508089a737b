/*
 * ButterKnife binding for ListFragment2. It fills the fragment's recycler view and swipe-refresh
 * fields from the source view, and sets them to null on unbind.
 */
package com.dorlavex.smallbug.mapActivtiy2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisavio.common.widgt.RefreshRecyclerView;
import com.dorlavex.smallbug.R;

public class ListFragment2_ViewBinding implements Unbinder {
  private ListFragment2 target;

    @UiThread
    public ListFragment2_ViewBinding(ListFragment2 target, View source) {
    this.target = target;

    // Both lookups are required: a missing id or a wrong view type raises an exception naming the
    // field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RefreshRecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind hit the check above.
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
