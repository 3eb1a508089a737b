/*
 * Connects MyFavouriteActivity's view fields and click handlers to views in its layout, and undoes
 * that on unbind. The constructor finds each view by id under the given root, casts it, stores it
 * on the target and attaches debounced click listeners. unbind nulls the same fields and detaches
 * those listeners, using the view references kept here.
 */
package com.dorlavex.smallbug;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisavio.common.widgt.RefreshRecyclerView;

public class MyFavouriteActivity_ViewBinding implements Unbinder {
  private MyFavouriteActivity target;

  /**
   * Kept so unbind can still detach the click listeners after the target's own fields have been
   * set to null.
   */
  private View imgFilterView;
  private View imgEditView;
  private View btnDelView;

  @UiThread
  public MyFavouriteActivity_ViewBinding(MyFavouriteActivity target) {
    // Uses the window's decor view as the root, so each id is searched for across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyFavouriteActivity_ViewBinding(final MyFavouriteActivity target, View source) {
    this.target = target;

    View view;
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    // A missing or wrongly typed view makes the lookup throw, so the layout must contain every id
    // bound here.
    view = Utils.findRequiredView(source, R.id.img_filter, "field 'imgFilter' and method 'onViewClicked'");
    target.imgFilter = Utils.castView(view, R.id.img_filter, "field 'imgFilter'", ImageView.class);
    imgFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The filter icon calls the no-argument handler, while edit and delete share
        // onViewClicked(View), which tells them apart by view id.
        target.onViewClicked();
      }
    });
    target.rvMyFavourite = Utils.findRequiredViewAsType(source, R.id.rv_my_favourite, "field 'rvMyFavourite'", RefreshRecyclerView.class);
    target.srlMyFavourite = Utils.findRequiredViewAsType(source, R.id.srl_my_favourite, "field 'srlMyFavourite'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.img_edit, "field 'imgEdit' and method 'onViewClicked'");
    target.imgEdit = Utils.castView(view, R.id.img_edit, "field 'imgEdit'", ImageView.class);
    imgEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_del, "field 'btnDel' and method 'onViewClicked'");
    target.btnDel = Utils.castView(view, R.id.btn_del, "field 'btnDel'", Button.class);
    btnDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutHead = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'layoutHead'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFavouriteActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.imgFilter = null;
    target.rvMyFavourite = null;
    target.srlMyFavourite = null;
    target.imgEdit = null;
    target.btnDel = null;
    target.layoutHead = null;

    imgFilterView.setOnClickListener(null);
    imgFilterView = null;
    imgEditView.setOnClickListener(null);
    imgEditView = null;
    btnDelView.setOnClickListener(null);
    btnDelView = null;
  }
}
