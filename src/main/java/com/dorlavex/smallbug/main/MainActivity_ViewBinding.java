/*
 * Finds the home screen's views in a root view with Butter Knife, writes them into MainActivity's
 * fields, and attaches a click listener to each clickable view; unbind later reverses both steps.
 * Every listener passes the tapped view to target.onViewClicked, so that one method has to branch
 * on the view's id. The constructor needs the activity's layout to be in place already, and unbind
 * may run only once, after which the bound fields are null.
 */
package com.dorlavex.smallbug.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.TextureMapView;
import com.brisavio.customView.RoundImageView;
import com.dorlavex.smallbug.R;

/**
 * The @OnClick annotation holds raw ids; the clicks are bound to the ids onViewClicked switches on.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value here means the bindings are already gone.
   */
  private MainActivity target;

  /**
   * Each clickable view is kept so unbind can detach its listener; views without a click handler
   * are not stored.
   */
  private View ivLeftView;
  private View ivHeadView;
  private View LayoutSearchView;
  private View layoutResturantView;
  private View layoutAttractionsView;
  private View layoutHotelView;
  private View layoutShoppingView;
  private View headCityView;
  private View searchView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches the window's decor view, so it must be called after setContentView or the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the field and method when the id is
    // absent, so a layout that drops one of these ids fails here at once.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    // Butter Knife's debouncing listener filters rapid repeat taps, then doClick hands the tapped
    // view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ivHead must be a RoundImageView in the layout; castView throws IllegalStateException if the
    // type differs.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onViewClicked'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", RoundImageView.class);
    ivHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handlers are found and cast in one step and need no stored reference.
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNickName'", TextView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_search, "field 'LayoutSearch' and method 'onViewClicked'");
    target.LayoutSearch = Utils.castView(view, R.id.layout_search, "field 'LayoutSearch'", LinearLayout.class);
    LayoutSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two city name labels and the two location layouts are plain lookups; a widget of the
    // wrong type in the layout throws during the cast.
    target.tvCityNameCn = Utils.findRequiredViewAsType(source, R.id.tv_cityName_cn, "field 'tvCityNameCn'", TextView.class);
    target.tvCityNameEn = Utils.findRequiredViewAsType(source, R.id.tv_cityName_en, "field 'tvCityNameEn'", TextView.class);
    target.layoutLocationOk = Utils.findRequiredViewAsType(source, R.id.layout_location_ok, "field 'layoutLocationOk'", FrameLayout.class);
    target.layoutLocationFail = Utils.findRequiredViewAsType(source, R.id.layout_location_fail, "field 'layoutLocationFail'", LinearLayout.class);
    target.layoutTuijianContner = Utils.findRequiredViewAsType(source, R.id.layout_tuijian_contner, "field 'layoutTuijianContner'", LinearLayout.class);
    target.layoutNearbyCityContner = Utils.findRequiredViewAsType(source, R.id.layout_nearby_city_contner, "field 'layoutNearbyCityContner'", LinearLayout.class);
    target.layoutHotCityContner = Utils.findRequiredViewAsType(source, R.id.layout_hot_city_contner, "field 'layoutHotCityContner'", LinearLayout.class);
    // The four category layouts that follow all use the same pattern: look up, cast to
    // LinearLayout, store the view, and forward its clicks.
    view = Utils.findRequiredView(source, R.id.layout_resturant, "field 'layoutResturant' and method 'onViewClicked'");
    target.layoutResturant = Utils.castView(view, R.id.layout_resturant, "field 'layoutResturant'", LinearLayout.class);
    layoutResturantView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_attractions, "field 'layoutAttractions' and method 'onViewClicked'");
    target.layoutAttractions = Utils.castView(view, R.id.layout_attractions, "field 'layoutAttractions'", LinearLayout.class);
    layoutAttractionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_hotel, "field 'layoutHotel' and method 'onViewClicked'");
    target.layoutHotel = Utils.castView(view, R.id.layout_hotel, "field 'layoutHotel'", LinearLayout.class);
    layoutHotelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_shopping, "field 'layoutShopping' and method 'onViewClicked'");
    target.layoutShopping = Utils.castView(view, R.id.layout_shopping, "field 'layoutShopping'", LinearLayout.class);
    layoutShoppingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The map view is only bound here; this class makes no calls on it.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", TextureMapView.class);
    view = Utils.findRequiredView(source, R.id.head_city, "field 'headCity' and method 'onViewClicked'");
    target.headCity = Utils.castView(view, R.id.head_city, "field 'headCity'", LinearLayout.class);
    headCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last of the nine clickable views, which match the nine stored View fields that unbind
    // clears.
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onViewClicked'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", ImageView.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second call throws here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Resets all nineteen bound fields in MainActivity; activity code that runs after unbind must
    // not use them.
    target.ivLeft = null;
    target.ivHead = null;
    target.tvNickName = null;
    target.drawerLayout = null;
    target.LayoutSearch = null;
    target.tvCityNameCn = null;
    target.tvCityNameEn = null;
    target.layoutLocationOk = null;
    target.layoutLocationFail = null;
    target.layoutTuijianContner = null;
    target.layoutNearbyCityContner = null;
    target.layoutHotCityContner = null;
    target.layoutResturant = null;
    target.layoutAttractions = null;
    target.layoutHotel = null;
    target.layoutShopping = null;
    target.mapView = null;
    target.headCity = null;
    target.search = null;

    // Detaching the listeners releases their references to the activity, then the stored views are
    // dropped.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    LayoutSearchView.setOnClickListener(null);
    LayoutSearchView = null;
    layoutResturantView.setOnClickListener(null);
    layoutResturantView = null;
    layoutAttractionsView.setOnClickListener(null);
    layoutAttractionsView = null;
    layoutHotelView.setOnClickListener(null);
    layoutHotelView = null;
    layoutShoppingView.setOnClickListener(null);
    layoutShoppingView = null;
    headCityView.setOnClickListener(null);
    headCityView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
