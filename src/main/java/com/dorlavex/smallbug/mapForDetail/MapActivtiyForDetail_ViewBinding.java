/*
 * Binds six views of MapActivtiyForDetail from a root view through Butter Knife, and four of them
 * forward their clicks to target.onViewClicked; unbind releases the fields and the listeners.
 * Construction has to follow setContentView, and unbind may be called once.
 */
package com.dorlavex.smallbug.mapForDetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisavio.common.widgt.NoScrollViewPager;
import com.dorlavex.smallbug.R;

/**
 * As an Unbinder it lets the activity drop every binding made in the constructor with one unbind
 * call.
 */
public class MapActivtiyForDetail_ViewBinding implements Unbinder {
  private MapActivtiyForDetail target;

  /**
   * References to the four clickable views, kept only so unbind can clear their listeners.
   */
  private View ivLeftView;
  private View LayoutSearchView;
  private View ivSelectTypeView;
  private View ivListOrMapView;

  @UiThread
  public MapActivtiyForDetail_ViewBinding(MapActivtiyForDetail target) {
    // Uses the decor view as the search root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapActivtiyForDetail_ViewBinding(final MapActivtiyForDetail target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws IllegalStateException, naming the field, at
    // construction time.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    // Debouncing drops rapid repeat taps; every clickable view calls the same onViewClicked, which
    // tells them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_search, "field 'LayoutSearch' and method 'onViewClicked'");
    target.LayoutSearch = Utils.castView(view, R.id.layout_search, "field 'LayoutSearch'", LinearLayout.class);
    LayoutSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select_type, "field 'ivSelectType' and method 'onViewClicked'");
    target.ivSelectType = Utils.castView(view, R.id.iv_select_type, "field 'ivSelectType'", ImageView.class);
    ivSelectTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_list_or_map, "field 'ivListOrMap' and method 'onViewClicked'");
    target.ivListOrMap = Utils.castView(view, R.id.iv_list_or_map, "field 'ivListOrMap'", ImageView.class);
    ivListOrMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutHead = Utils.findRequiredViewAsType(source, R.id.layout_head, "field 'layoutHead'", LinearLayout.class);
    // The pager must be a NoScrollViewPager in the layout or the cast throws.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapActivtiyForDetail target = this.target;
    // Throws if the bindings were already cleared, so unbind cannot run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The six activity fields become null; any later use of them in the activity fails.
    target.ivLeft = null;
    target.LayoutSearch = null;
    target.ivSelectType = null;
    target.ivListOrMap = null;
    target.layoutHead = null;
    target.viewPager = null;

    // Listeners are removed before the view references are nulled, which releases the activity
    // they capture.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    LayoutSearchView.setOnClickListener(null);
    LayoutSearchView = null;
    ivSelectTypeView.setOnClickListener(null);
    ivSelectTypeView = null;
    ivListOrMapView.setOnClickListener(null);
    ivListOrMapView = null;
  }
}
