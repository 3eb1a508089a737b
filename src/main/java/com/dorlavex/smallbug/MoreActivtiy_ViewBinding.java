/*
 * Binds MoreActivtiy's three view fields to views found by ID in a source view, and clears them
 * again on unbind.
 */
package com.dorlavex.smallbug;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisavio.common.widgt.RefreshRecyclerView;

public class MoreActivtiy_ViewBinding implements Unbinder {
  private MoreActivtiy target;

  @UiThread
  public MoreActivtiy_ViewBinding(MoreActivtiy target) {
    // Uses the window's decor view as the source, so the lookup covers the activity's whole
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreActivtiy_ViewBinding(MoreActivtiy target, View source) {
    this.target = target;

    // Each lookup is required: a missing ID or a view of another type makes binding fail instead
    // of leaving a null field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RefreshRecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreActivtiy target = this.target;
    // Clearing target first makes a second unbind call throw rather than silently repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.ivLeft = null;
  }
}
