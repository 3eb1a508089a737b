/*
 * Connects a SearchOneAdapter row holder to its views. The constructor looks up each view by id in
 * the row and stores it on the holder, and unbind clears those fields once.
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

import com.dorlavex.smallbug.R;

public class SearchOneAdapter$SearchOneViewHolder_ViewBinding implements Unbinder {
    private SearchOneAdapter.SearchOneViewHolder target;

    @UiThread
    public SearchOneAdapter$SearchOneViewHolder_ViewBinding(SearchOneAdapter.SearchOneViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the row lacks the id or the view is not of the given
        // class, so the layout must provide all four views.
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
        target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
        target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchOneAdapter.SearchOneViewHolder target = this.target;
        // A second unbind call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLogo = null;
        target.tvText = null;
        target.tvCity = null;
        target.layout = null;
    }
}
