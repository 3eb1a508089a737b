/*
 * Tests the first map screen against a stub server, with the device location fixed to one point in
 * setUp. open builds the activity with the extras that choose the map type and city, then waits
 * for the first list load. rows and names read the list adapter's data, and tap sends a down and
 * up touch to the map view. The tests cover centring and the first popup, refresh around a tapped
 * point, tapping the tap marker, closing mid-load, and paging. tearDown destroys the activity only
 * if a test has not already done so.
 */
package com.dorlavex.smallbug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.brisavio.common.baseUtils.IntentKey;
import com.dorlavex.smallbug.adapter.XXXListAdapter;
import com.dorlavex.smallbug.bean.MapListBean;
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

import rx.plugins.RxJavaHooks;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The first map screen (MapActivtiy with BaiduMapsFragment and ListFragment): list_show around the fix, map taps with refresh, paging. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class MapActivtiyTest {
    private StubServer server;
    private ActivityController<MapActivtiy> controller;
    private MapActivtiy map;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        // The centre assertion expects these coordinates, not the cityLat and cityLng extras, when
        // useCityLatlng is false.
        AppTestSupport.setLocation("30.2436", "120.1448", "杭州市");
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        // closingWhileTheListLoadsLeavesNoError destroys the screen itself, so destroying it again
        // here is skipped.
        if (!map.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    /** Opens the screen with the extras it reads (those MainActivity gives the map screens) and waits for the first load. */
    private void open(int type, boolean useCityLatlng, String cityLat, String cityLng) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapActivtiy.class).putExtra(IntentKey.MapKey, type)
                .putExtra("cityId", "3").putExtra("useCityLatlng", useCityLatlng).putExtra("cityLat", cityLat).putExtra("cityLng", cityLng);
        controller = Robolectric.buildActivity(MapActivtiy.class, intent).setup();
        map = controller.get();
        // The first load arrives later, so the test polls until the adapter holds rows before any
        // test looks at the list.
        AppTestSupport.waitFor(() -> !rows().isEmpty());
    }

    private List<MapListBean.ListShowBean> rows() {
        RecyclerView list = map.listFragment.getView().findViewById(R.id.recyclerView);
        // The rows are taken from the adapter's data rather than from views, so they count even
        // when they are not laid out.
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

    private void tap(Point p) {
        mapView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        // A down and an up at the same point, both stamped with time 0, form one tap; idling then
        // runs the map's click handling.
        mapView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, p.x, p.y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fixCentresMapAndFirstLoadFillsListAndMarkers() {
        open(0, false, "30.2741", "120.1551");
        // The view's centre pixel is turned back into map coordinates to find where the map was
        // centred.
        LatLng centre = mapView().getMap().getProjection().fromScreenLocation(new Point(mapView().getWidth() / 2, mapView().getHeight() / 2));
        // Four decimals match the precision passed to setLocation; the extra "30.2741" would fail
        // here.
        assertEquals("30.2436,120.1448", String.format("%.4f,%.4f", centre.latitude, centre.longitude));
        assertEquals("[西湖, 雷峰塔, 断桥残雪]", names().toString());
        // After the first load a popup is showing for the first row's place.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("西湖", ((TextView) popup.getContentView().findViewById(R.id.tvName)).getText().toString());
    }

    @Test
    public void refreshSearchesAroundThePointTappedOnTheMap() {
        open(0, false, "30.2741", "120.1551");
        View refresh = map.baiduMapsFragment.getView().findViewById(R.id.iv_current_reflash);
        refresh.performClick();
        // Before any point is tapped, refresh only shows this toast and loads nothing.
        assertEquals("请先标记地图上的点", ShadowToast.getTextOfLatestToast());

        // The configured screen qualifiers fix the view size, so 300 pixels above centre lands on
        // the same map point in every run.
        tap(new Point(mapView().getWidth() / 2, mapView().getHeight() / 2 - 300));
        // The tap drops clickMaker with this title, and the refresh then searches around that
        // point.
        assertEquals("当前位置", map.baiduMapsFragment.clickMaker.getTitle());
        refresh.performClick();
        // The search around the tapped point returns two rows, so the list is polled until it
        // holds exactly those names in that order.
        AppTestSupport.waitFor(() -> names().toString().equals("[断桥残雪, 西湖]"));
    }

    @Test
    public void tappingTheTapMarkerKeepsThePopup() {
        open(0, false, "30.2741", "120.1551");
        Point p = new Point(mapView().getWidth() / 2, mapView().getHeight() / 2 - 300);
        tap(p);
        // Ten pixels above the first tap lands on the marker just placed; the marker keeps its
        // title and the popup still shows the first row.
        tap(new Point(p.x, p.y - 10));
        assertEquals("当前位置", map.baiduMapsFragment.clickMaker.getTitle());
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("西湖", ((TextView) popup.getContentView().findViewById(R.id.tvName)).getText().toString());
    }

    @Test
    public void closingWhileTheListLoadsLeavesNoError() {
        open(0, false, "30.2741", "120.1551");
        List<Throwable> errors = new ArrayList<>();
        // Rx errors go into the list instead of the default handler; the finally block resets the
        // hooks so later tests are not affected.
        RxJavaHooks.setOnError(errors::add);
        try {
            tap(new Point(mapView().getWidth() / 2, mapView().getHeight() / 2 - 300));
            map.baiduMapsFragment.getView().findViewById(R.id.iv_current_reflash).performClick();
            // The screen is destroyed while the refresh request started by the click is still out.
            controller.pause().stop().destroy();
            // The test waits until the latest dialog, shown for the request, is no longer showing,
            // so the request has finished before errors are read.
            AppTestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            // "[]" is how an empty list prints, so any error reported after the destroy fails here
            // with its text.
            assertEquals("[]", errors.toString());
        } finally {
            RxJavaHooks.reset();
        }
    }

    @Test
    public void loadMoreAndPullToRefreshPageByRowOffset() throws ReflectiveOperationException {
        // Type 2 with useCityLatlng true opens the screen on the given city coordinates instead of
        // the device location.
        open(2, true, "39.9042", "116.4074");
        map.findViewById(R.id.iv_select_type).performClick();
        // radio_20 is picked in the popup opened by iv_select_type, and idling runs its click
        // before iv_select_type is tapped again.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.radio_20).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        map.findViewById(R.id.iv_select_type).performClick();
        AppTestSupport.waitFor(() -> rows().size() == 10);
        RecyclerView list = map.listFragment.getView().findViewById(R.id.recyclerView);
        // Scrolling far past the end reaches the last row, which asks for the next page; that page
        // adds one row numbered "11".
        list.scrollBy(0, 100000);
        AppTestSupport.waitFor(() -> rows().size() == 11);
        assertEquals("11", rows().get(10).getNo());

        SwipeRefreshLayout swipe = map.listFragment.getView().findViewById(R.id.swipeRefreshLayout);
        // The refresh listener is read by reflection from the mListener field, since
        // SwipeRefreshLayout has no public call that fires it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The spinner is set on first, as a real pull would, so the wait below also proves the
        // reload turns it off.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // A refresh starts again from the first page, so the list drops back to 10 rows.
        AppTestSupport.waitFor(() -> !swipe.isRefreshing() && rows().size() == 10);
    }
}
