/*
 * Connects SearchActivity's eleven view fields to their layout views and routes clicks on the back
 * arrow to onViewClicked. The arrow view is also kept in a field of its own, because unbind must
 * later remove the listener installed on it, while the other views only need their activity fields
 * cleared. Unbinding works once; a second call throws IllegalStateException.
 */
package com.dorlavex.smallbug;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlavex.smallbug.bigbaoView.Tagview.TagCloudLinkView;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Held only so unbind can detach the click listener from the arrow.
   */
  private View viewIvLeft;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the decor view, so the activity's content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the ivLeft field and the click binding, which is why the error
    // message names both.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    viewIvLeft = view;
    // DebouncingOnClickListener filters rapid repeated clicks before forwarding to onViewClicked,
    // which finishes the activity for this id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each required lookup throws if the id is missing from the layout or the view is of another
    // type.
    target.LayoutSearch = Utils.findRequiredViewAsType(source, R.id._layout_search, "field 'LayoutSearch'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.edtKeyword = Utils.findRequiredViewAsType(source, R.id.edt_keyword, "field 'edtKeyword'", EditText.class);
    target.quxiao = Utils.findRequiredViewAsType(source, R.id.quxiao, "field 'quxiao'", TextView.class);
    target.tagView = Utils.findRequiredViewAsType(source, R.id.tagView, "field 'tagView'", TagCloudLinkView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.layoutHistory = Utils.findRequiredViewAsType(source, R.id.layout_history, "field 'layoutHistory'", LinearLayout.class);
    target.layoutCurrentCity = Utils.findRequiredViewAsType(source, R.id.layout_currentCity, "field 'layoutCurrentCity'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.LayoutSearch = null;
    target.recyclerView = null;
    target.edtKeyword = null;
    target.quxiao = null;
    target.tagView = null;
    target.ivLogo = null;
    target.tvText = null;
    target.tvCity = null;
    target.layoutHistory = null;
    target.layoutCurrentCity = null;

    // Clearing the listener drops the reference to the activity captured by the anonymous class.
    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
  }
}
