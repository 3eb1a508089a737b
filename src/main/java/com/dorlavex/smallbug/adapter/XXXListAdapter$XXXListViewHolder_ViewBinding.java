/*
 * Connects an XXXListAdapter row holder to its nine views. The constructor finds each view by id
 * in the row, checks its class and stores it on the holder, and unbind releases them once.
 */
package com.dorlavex.smallbug.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hedgehog.ratingbar.RatingBar;
import com.dorlavex.smallbug.R;

public class XXXListAdapter$XXXListViewHolder_ViewBinding implements Unbinder {
    private XXXListAdapter.XXXListViewHolder target;

    @UiThread
    public XXXListAdapter$XXXListViewHolder_ViewBinding(XXXListAdapter.XXXListViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the row lacks the id or the view has another class; ratingbar must
        // be the com.hedgehog.ratingbar RatingBar, not the platform one.
        target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.ratingbar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingbar'", RatingBar.class);
        target.tvDis = Utils.findRequiredViewAsType(source, R.id.tv_dis, "field 'tvDis'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tvCommentNum'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tv_topNum = Utils.findRequiredViewAsType(source, R.id.tv_topNum, "field 'tv_topNum'", TextView.class);
        target.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        XXXListAdapter.XXXListViewHolder target = this.target;
        // target is nulled before the fields, so a second unbind finds it null and throws instead
        // of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the holder's references to every bound view.
        target.ivImg = null;
        target.tvName = null;
        target.ratingbar = null;
        target.tvDis = null;
        target.tvPrice = null;
        target.tvCommentNum = null;
        target.tvContent = null;
        target.tv_topNum = null;
        target.ll_top = null;
    }
}
