/*
 * Tests the map screen reached from a place's detail page. setUp sets a Hangzhou fix and
 * MyApp.cityId "3", opens XXXDetail for place 301, waits for its header to show the name, and
 * clicks the header's map cover. It then builds MapActivtiyForDetail from the intent that click
 * started. The map centres on the place and loads places around it. The tests tap map points, use
 * the refresh button, pull to refresh through the swipe layout's private listener, and open
 * navigation apps. tearDown idles the looper and destroys the map and then the detail activity
 * before stopping the server.
 */
package com.dorlavex.smallbug.mapForDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.dorlavex.smallbug.AppTestSupport;
import com.dorlavex.smallbug.R;
import com.dorlavex.smallbug.XXXDetail;
import com.dorlavex.smallbug.adapter.XXXListAdapter;
import com.dorlavex.smallbug.bean.MapListBean;
import com.dorlavex.smallbug.main.MyApp;
import com.dorlavex.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The map opened from a place's header map: list_show around the place, map taps with refresh, new_list on pull. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class MapActivtiyForDetailTest {
    private StubServer server;
    private ActivityController<XXXDetail> place;
    private ActivityController<MapActivtiyForDetail> controller;
    private MapActivtiyForDetail map;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        AppTestSupport.setLocation("30.2741", "120.1551", "杭州市");
        // MyApp.cityId is a static field set directly, because no home screen runs to set it.
        MyApp.cityId = "3";
        openFromPlace();
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop().destroy();
        place.pause().stop().destroy();
        server.stop();
    }

    /** Opens 西湖 (place 301) and taps the map in its header, then waits for the first load around it. */
    private void openFromPlace() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XXXDetail.class).putExtra("id", "301")
                .putExtra("type", "2").putExtra("lat", "30.2741").putExtra("lng", "120.1551").putExtra("city", "杭州市");
        place = Robolectric.buildActivity(XXXDetail.class, intent).setup();
        RecyclerView detail = place.get().findViewById(R.id.recyclerView);
        // The header binds only after the detail request returns, so the wait checks the first
        // child's name, not just that a child exists.
        AppTestSupport.waitFor(() -> detail.getChildCount() > 0
                && "西湖".contentEquals(((TextView) detail.getChildAt(0).findViewById(R.id.tv_name)).getText()));
        detail.getChildAt(0).findViewById(R.id.mapCoverView).performClick();
        // The intent the detail page started is used as is, so the map receives exactly the extras
        // the detail page sends.
        controller = Robolectric.buildActivity(MapActivtiyForDetail.class, shadowOf(place.get()).getNextStartedActivity()).setup();
        map = controller.get();
        AppTestSupport.waitFor(() -> !rows().isEmpty());
    }

    private List<MapListBean.ListShowBean> rows() {
        RecyclerView list = map.listFragment.getView().findViewById(R.id.recyclerView);
        return ((XXXListAdapter) list.getAdapter()).getData();
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (MapListBean.ListShowBean row : rows()) {
            names.add(row.getName());
        }
        return names;
    }

    private TextureMapView mapView() {
        return map.baiduMapsFragment.getMapView();
    }

    private PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void firstLoadFillsListAndMarkersAroundThePlace() {
        LatLng centre = mapView().getMap().getProjection().fromScreenLocation(new Point(mapView().getWidth() / 2, mapView().getHeight() / 2));
        // The map centres on the place's own coordinates, not the device fix of 30.2741,120.1551.
        assertEquals("30.2436,120.1448", String.format("%.4f,%.4f", centre.latitude, centre.longitude));
        assertEquals("[西湖, 雷峰塔, 断桥残雪]", names().toString());
        // The tab for the opened place's category is preselected.
        assertTrue(((RadioButton) map.baiduMapsFragment.getView().findViewById(R.id.radio_jd)).isChecked());
        assertTrue(popup().isShowing());
        assertEquals("西湖", ((TextView) popup().getContentView().findViewById(R.id.tvName)).getText().toString());

        RecyclerView list = map.listFragment.getView().findViewById(R.id.recyclerView);
        // Clicking the second list row opens detail for id "303", the place listed second.
        list.getChildAt(1).performClick();
        Intent detail = shadowOf(map).getNextStartedActivity();
        assertEquals(XXXDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("303", detail.getStringExtra("id"));
    }

    @Test
    public void refreshSearchesAroundThePointTappedOnTheMap() {
        View refresh = map.baiduMapsFragment.getView().findViewById(R.id.iv_current_reflash);
        refresh.performClick();
        // Before any map point is marked, refresh only shows this toast.
        assertEquals("请先标记地图上的点", ShadowToast.getTextOfLatestToast());

        // A tap 300 pixels above the centre drops a clickMaker titled "当前位置". Refresh then
        // searches around that point, and the list narrows to two places in a new order.
        tap(new Point(mapView().getWidth() / 2, mapView().getHeight() / 2 - 300));
        assertEquals("当前位置", map.baiduMapsFragment.clickMaker.getTitle());
        refresh.performClick();
        AppTestSupport.waitFor(() -> names().toString().equals("[断桥残雪, 西湖]"));
    }

    @Test
    public void pullToRefreshReloadsAroundThePlace() throws ReflectiveOperationException {
        // Narrows the list to two places around a tapped point first, so the pull below is shown
        // to reload around the place itself.
        tap(new Point(mapView().getWidth() / 2, mapView().getHeight() / 2 - 300));
        map.baiduMapsFragment.getView().findViewById(R.id.iv_current_reflash).performClick();
        AppTestSupport.waitFor(() -> rows().size() == 2);

        SwipeRefreshLayout swipe = map.listFragment.getView().findViewById(R.id.swipeRefreshLayout);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // setRefreshing(true) from code does not call the listener, so it is invoked directly from
        // the private mListener field.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        AppTestSupport.waitFor(() -> !swipe.isRefreshing() && rows().size() == 3);
        assertEquals("[西湖, 雷峰塔, 断桥残雪]", names().toString());
    }

    @Test
    public void navigationChooserOpensGoogleMapsAtThePlaceAndWarnsWithoutBaiduMaps() {
        // Registering a PackageInfo with this package name makes the chooser treat Google Maps as
        // installed.
        PackageInfo google = new PackageInfo();
        google.packageName = "com.google.android.apps.maps";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(google);
        popup().getContentView().findViewById(R.id.iv_location).performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        chooser.findViewById(R.id.ll_google).performClick();
        Intent navi = shadowOf(map).getNextStartedActivity();
        assertEquals("com.google.android.apps.maps", navi.getPackage());
        // The navigation URI uses the place's coordinates, not the device fix.
        assertEquals("google.navigation:q=30.2436,120.1448", navi.getDataString());

        // checkActivities(true) makes startActivity throw when no activity resolves. Baidu Maps is
        // not installed, so the app shows a toast instead of navigating.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        chooser.findViewById(R.id.ll_baidu).performClick();
        assertEquals("您还未安装百度地图", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void categoryWithNothingAroundLeavesNoMarkerForThePopup() {
        ((RadioButton) map.baiduMapsFragment.getView().findViewById(R.id.radio_ct)).performClick();
        // The radio_ct category is expected to have nothing around the place, so the list empties.
        AppTestSupport.waitFor(() -> rows().isEmpty());
        // Switching to the list page and back makes the map page look for a marker to show its
        // popup; with no rows, it toasts instead.
        map.viewPager.setCurrentItem(1);
        map.viewPager.setCurrentItem(0);
        assertEquals("未在周围查询到相关信息", ShadowToast.getTextOfLatestToast());
    }

    private void tap(Point p) {
        // Down and up at the same point with time 0 form a tap, not a drag; the idle runs the
        // map's click handling.
        mapView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        mapView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, p.x, p.y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
