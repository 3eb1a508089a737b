/*
 * Connects the header holder of the comment list to the views inside one inflated header row, and
 * later releases them. The constructor looks up each view by id in the given root view and stores
 * it in the matching holder field. unbind first drops its own holder reference and then nulls
 * every one of those fields, so calling it a second time throws.
 */
package com.dorlavex.smallbug.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.TextureMapView;
import com.hedgehog.ratingbar.RatingBar;
import com.dorlavex.smallbug.R;

public class CommentAdapter$CommontViewHeadHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields this binding filled; unbind sets it to null, and that null is what
   * marks the bindings as cleared.
   */
  private CommentAdapter.CommontViewHeadHolder target;

  @UiThread
  public CommentAdapter$CommontViewHeadHolder_ViewBinding(
      CommentAdapter.CommontViewHeadHolder target, View source) {
    this.target = target;

    // Each lookup is required: ButterKnife's findRequiredViewAsType throws, naming the quoted
    // field, if the id is absent from source or the view found there is not of the given class.
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.imgNum = Utils.findRequiredViewAsType(source, R.id.img_num, "field 'imgNum'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ratingbar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingbar'", RatingBar.class);
    target.tvDis = Utils.findRequiredViewAsType(source, R.id.tv_dis, "field 'tvDis'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tvCommentNum'", TextView.class);
    target.tvHeadContent = Utils.findRequiredViewAsType(source, R.id.tv_head_content, "field 'tvHeadContent'", TextView.class);
    target.ivLocation = Utils.findRequiredViewAsType(source, R.id.iv_location, "field 'ivLocation'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", TextureMapView.class);
    target.tvContentTop = Utils.findRequiredViewAsType(source, R.id.tv_content_top, "field 'tvContentTop'", TextView.class);
    // mapCoverView is looked up without a type check because the holder declares it as a plain
    // View.
    target.mapCoverView = Utils.findRequiredView(source, R.id.mapCoverView, "field 'mapCoverView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentAdapter.CommontViewHeadHolder target = this.target;
    // A second unbind finds target already null and fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so this binding no longer reaches the holder or
    // its views.
    this.target = null;

    target.ivImg = null;
    target.imgNum = null;
    target.tvName = null;
    target.ratingbar = null;
    target.tvDis = null;
    target.tvPrice = null;
    target.tvCommentNum = null;
    target.tvHeadContent = null;
    target.ivLocation = null;
    target.tvContent = null;
    target.tvPhone = null;
    target.tvComment = null;
    target.mapView = null;
    target.tvContentTop = null;
    target.mapCoverView = null;
  }
}
