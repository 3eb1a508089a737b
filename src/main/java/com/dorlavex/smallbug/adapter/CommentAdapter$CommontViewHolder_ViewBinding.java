/*
 * Fills the five view fields of a comment row holder by id and type from the row's root view, and
 * empties them again on unbind. As with the header binding, unbind drops its holder reference
 * before nulling the fields, so a second call throws IllegalStateException.
 */
package com.dorlavex.smallbug.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hedgehog.ratingbar.RatingBar;
import com.brisavio.customView.RoundImageView;
import com.dorlavex.smallbug.R;

public class CommentAdapter$CommontViewHolder_ViewBinding implements Unbinder {
  private CommentAdapter.CommontViewHolder target;

  @UiThread
  public CommentAdapter$CommontViewHolder_ViewBinding(CommentAdapter.CommontViewHolder target,
      View source) {
    this.target = target;

    // The row layout must have a RoundImageView at iv_head; any other view class at that id makes
    // the lookup throw.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", RoundImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ratingbar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingbar'", RatingBar.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.layoutImgContainer = Utils.findRequiredViewAsType(source, R.id.layout_img_container, "field 'layoutImgContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentAdapter.CommontViewHolder target = this.target;
    // target is null only after an earlier unbind has run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvName = null;
    target.ratingbar = null;
    target.tvComment = null;
    target.layoutImgContainer = null;
  }
}
