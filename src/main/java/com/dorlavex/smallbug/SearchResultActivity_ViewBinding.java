/*
 * Connects SearchResultActivity's bound view fields and its back-button click to the views under a
 * root view. The one-argument constructor uses the window's decor view as that root. The
 * two-argument constructor looks up each id with Butter Knife's required-view helpers, which fail
 * naming the field when an id is missing. unbind clears every field and the click listener.
 */
package com.dorlavex.smallbug;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SearchResultActivity_ViewBinding implements Unbinder {
    private SearchResultActivity target;

    /**
     * Kept so unbind can detach the click listener from the back button.
     */
    private View ivLeftView;

    @UiThread
    public SearchResultActivity_ViewBinding(SearchResultActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchResultActivity_ViewBinding(final SearchResultActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
        target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        ivLeftView = view;
        // DebouncingOnClickListener drops a rapid second tap, so a double tap calls onViewClicked
        // only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.layoutHead = Utils.findRequiredViewAsType(source, R.id.layout_head, "field 'layoutHead'", LinearLayout.class);
        target.BodyContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'BodyContainer'", LinearLayout.class);
        target.tvKeyword = Utils.findRequiredViewAsType(source, R.id.tv_keyword, "field 'tvKeyword'", TextView.class);
        target.tvNosearchKeyword = Utils.findRequiredViewAsType(source, R.id.tv_nosearch_keyword, "field 'tvNosearchKeyword'", TextView.class);
        target.llNosearch = Utils.findRequiredViewAsType(source, R.id.ll_nosearch, "field 'llNosearch'", LinearLayout.class);
        target.layoutTuijianContner = Utils.findRequiredViewAsType(source, R.id.layout_tuijian_contner, "field 'layoutTuijianContner'", LinearLayout.class);
        target.llHasSearch = Utils.findRequiredViewAsType(source, R.id.ll_hasSearch, "field 'llHasSearch'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchResultActivity target = this.target;
        // target is cleared on the first call, so a second unbind throws here instead of clearing
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLeft = null;
        target.layoutHead = null;
        target.BodyContainer = null;
        target.tvKeyword = null;
        target.tvNosearchKeyword = null;
        target.llNosearch = null;
        target.layoutTuijianContner = null;
        target.llHasSearch = null;

        // Removing the listener drops the anonymous class's reference to the activity held by the
        // back button.
        ivLeftView.setOnClickListener(null);
        ivLeftView = null;
    }
}
