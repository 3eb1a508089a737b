/*
 * Tests the category map screen under Robolectric on a fixed 360×640dp xxhdpi screen, against a
 * stub server and a Hangzhou fix. Each test starts MapActivtiy2 with the extras home sends:
 * category type, city id, whether to use city coordinates, and the coordinates. It then usually
 * waits until the list fragment's adapter holds rows. Helpers read private state by reflection
 * (the highlighted marker and the swipe layout's listener), turn place coordinates into screen
 * points through the map Projection, send touches to the map view, and draw frames by hand.
 * tearDown idles the looper before pausing, stopping and destroying the activity, then stops the
 * server.
 */
package com.dorlavex.smallbug.mapActivtiy2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.brisavio.common.baseUtils.IntentKey;
import com.brisavio.common.widgt.RefreshRecyclerView;
import com.dorlavex.smallbug.AppTestSupport;
import com.dorlavex.smallbug.R;
import com.dorlavex.smallbug.SearchActivity;
import com.dorlavex.smallbug.XXXDetail;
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

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/** The map screen opened from home: location fix, show_list_4 list and markers, popup, toggles, filters, paging. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class MapActivtiy2Test {
    /**
     * The expected map centre in centre()'s four-decimal "lat,lng" form.
     */
    private static final String HANGZHOU = "30.2741,120.1551";
    private StubServer server;
    private ActivityController<MapActivtiy2> controller;
    private MapActivtiy2 map;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        AppTestSupport.setLocation("30.2741", "120.1551", "杭州市");
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Queued main-looper work is run first so that it executes before the activity is
            // paused and destroyed.
            shadowOf(Looper.getMainLooper()).idle();
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    /** Opens the screen with the extras of MainActivity.goMapActivity and waits for the first list load. */
    private void open(int type) {
        // Uses city id "3" and no city coordinates, so the screen searches around the device fix.
        open(type, "3", null, null);
    }

    /** With city coordinates the screen searches around that city (a city chosen on home), else around the device. */
    private void open(int type, String cityId, String cityLat, String cityLng) {
        start(type, cityId, cityLat, cityLng);
        // Returns only after the first load put at least one row in the list adapter.
        AppTestSupport.waitFor(() -> !rows().isEmpty());
    }

    private void start(int type, String cityId, String cityLat, String cityLng) {
        // useCityLatlng is true only when cityLat is given. Without it, the cityLat and cityLng
        // extras still carry the Hangzhou values, so both extras are always present.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapActivtiy2.class)
                .putExtra(IntentKey.MapKey, type).putExtra("cityId", cityId).putExtra("useCityLatlng", cityLat != null)
                .putExtra("cityLat", cityLat == null ? "30.2741" : cityLat).putExtra("cityLng", cityLat == null ? "120.1551" : cityLng);
        controller = Robolectric.buildActivity(MapActivtiy2.class, intent).setup();
        map = controller.get();
    }

    private RefreshRecyclerView recycler() {
        // The recycler is reached through the activity's listFragment field, so the list page's
        // view must already be created.
        return map.listFragment.getView().findViewById(R.id.recyclerView);
    }

    private List<MapListBean.ListShowBean> rows() {
        return ((XXXListAdapter) recycler().getAdapter()).getData();
    }

    private TextureMapView mapView() {
        return map.baiduMapsFragment.getMapView();
    }

    /** The screen point of a place, inverting the map's linear Projection. */
    private Point point(MapListBean.ListShowBean row) {
        // Derivation: d is the latitude span of one pixel, taken from two screen points one pixel
        // apart vertically. The same d is used for longitude, so equal degrees per pixel on both
        // axes is assumed. For example, if the origin latitude is 30.3000 and d is 0.0001, a row
        // at 30.2741 gives y = (30.3000 − 30.2741) / 0.0001 = 259.
        Projection projection = mapView().getMap().getProjection();
        LatLng origin = projection.fromScreenLocation(new Point(0, 0));
        double d = origin.latitude - projection.fromScreenLocation(new Point(0, 1)).latitude;
        return new Point((int) Math.round((Double.parseDouble(row.getLng()) - origin.longitude) / d),
                (int) Math.round((origin.latitude - Double.parseDouble(row.getLat())) / d));
    }

    private String centre() {
        // Projects the map view's centre pixel back to coordinates; four decimals hide sub-pixel
        // error. For example, 30.27410003 gives "30.2741".
        LatLng c = mapView().getMap().getProjection().fromScreenLocation(new Point(mapView().getWidth() / 2, mapView().getHeight() / 2));
        return String.format("%.4f,%.4f", c.latitude, c.longitude);
    }

    /** The number of the highlighted (blue) marker, which the fragment keeps as currentMarker. */
    private String highlighted() {
        try {
            // The field name has to match the private field in BaiduMapsFragment2. A rename
            // surfaces as an AssertionError rather than a false test result.
            Field field = BaiduMapsFragment2.class.getDeclaredField("currentMarker");
            field.setAccessible(true);
            return ((Marker) field.get(map.baiduMapsFragment)).getTitle();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets a second pass drawing frames, as the display would, so scrolls and animations run. */
    private void frames() {
        View decor = map.getWindow().getDecorView();
        // The bitmap matches the decor's size, so the decor must already be laid out:
        // Bitmap.createBitmap throws for a width or height of zero.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // 60 steps of 16 ms each, about one second of frames, with each step followed by a full
        // draw.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            decor.draw(canvas);
        }
    }

    /** Pull-to-refresh: once the user releases the pulled spinner, the layout shows it refreshing and calls its listener. */
    private void pullToRefresh(SwipeRefreshLayout swipe) {
        try {
            // Setting setRefreshing(true) from code does not notify the listener, so the private
            // mListener is read by reflection and called directly, as a user's release would.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            swipe.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private void tapMarker(MapListBean.ListShowBean row) {
        Point p = point(row);
        // The tap lands 10 pixels above the place's anchor point. Down and up use the same time
        // and position, so the map sees a tap, not a drag.
        mapView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, p.x, p.y - 10, 0));
        mapView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, p.x, p.y - 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private PopupWindow popup() {
        // The most recent popup window in the whole application, which can be the marker popup or
        // the filter popup, depending on which opened last.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private String popupName() {
        return ((TextView) popup().getContentView().findViewById(R.id.tvName)).getText().toString();
    }

    @Test
    public void fixCentresMapAndFirstLoadFillsListAndNumberedMarkers() {
        open(0);
        assertEquals(HANGZHOU, centre());
        assertTrue(rows().size() > 1);
        // Category 0 is expected to yield only rows of type "2".
        for (MapListBean.ListShowBean row : rows()) {
            assertEquals("2", row.getType());
        }
        assertEquals("1", rows().get(0).getNo());
        // After the first load, the first row's marker, numbered "1", is highlighted and its popup
        // is showing.
        assertEquals("1", highlighted());
        assertTrue(popup().isShowing());
        assertEquals(rows().get(0).getName(), popupName());
    }

    @Test
    public void nothingOnTheMapShowsANotice() {
        AppTestSupport.setLocation("30.5", "121.5", "嘉兴市");
        // Uses start rather than open, because open would wait forever for rows that never come: a
        // fix away from the listed places with an empty city id.
        start(0, "", null, null);
        AppTestSupport.waitFor(() -> "未在周围查询到相关信息".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(rows().isEmpty());
    }

    @Test
    public void popupOpensDetailAndItsLocationIconTheNavigationChooser() {
        open(0);
        popup().getContentView().findViewById(R.id.cardview).performClick();
        Intent detail = shadowOf(map).getNextStartedActivity();
        assertEquals(XXXDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals(rows().get(0).getId(), detail.getStringExtra("id"));
        assertEquals("杭州市", detail.getStringExtra("city"));

        // The popup's location icon opens a chooser; the Baidu entry starts a "baidumap" URI whose
        // destination is the row's "lat,lng".
        popup().getContentView().findViewById(R.id.iv_location).performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(chooser.isShowing());
        chooser.findViewById(R.id.ll_baidu).performClick();
        Uri route = shadowOf(map).getNextStartedActivity().getData();
        assertEquals("baidumap", route.getScheme());
        assertEquals(rows().get(0).getLat() + "," + rows().get(0).getLng(), route.getQueryParameter("destination"));
    }

    @Test
    public void tappingAnotherMarkerMovesTheHighlightAndPopup() {
        open(0);
        // Tapping the second row's marker moves the highlight to "2" and rebinds the popup to that
        // row.
        tapMarker(rows().get(1));
        assertEquals("2", highlighted());
        assertEquals(rows().get(1).getName(), popupName());
    }

    @Test
    public void toggleSwitchesBetweenMapAndListPages() {
        open(0);
        map.findViewById(R.id.iv_list_or_map).performClick();
        // The pager change runs as a smooth scroll, so frames are drawn until it settles. The
        // filter icon is expected to be visible only on the list page.
        frames();
        assertEquals(1, map.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, map.findViewById(R.id.iv_select_type).getVisibility());
        map.findViewById(R.id.iv_list_or_map).performClick();
        frames();
        assertEquals(0, map.viewPager.getCurrentItem());
        assertEquals(View.GONE, map.findViewById(R.id.iv_select_type).getVisibility());
    }

    @Test
    public void centreReturnsToTheDeviceAndRefreshLoadsWhatTheMapShows() {
        // City coordinates for Beijing with useCityLatlng true: the map centres there and the
        // first row lies north of latitude 39.
        open(0, "1", "39.9042", "116.4074");
        assertEquals("39.9042,116.4074", centre());
        assertTrue(Double.parseDouble(rows().get(0).getLat()) > 39);
        // The current-location button recentres on the device fix; refresh then loads what the map
        // shows, so rows move south of latitude 31.
        map.baiduMapsFragment.getView().findViewById(R.id.iv_current_location).performClick();
        AppTestSupport.waitFor(() -> HANGZHOU.equals(centre()));
        map.baiduMapsFragment.getView().findViewById(R.id.iv_current_reflash).performClick();
        AppTestSupport.waitFor(() -> !rows().isEmpty() && Double.parseDouble(rows().get(0).getLat()) < 31);
    }

    @Test
    public void categoryBarSwitchesCategory() {
        open(0);
        ((RadioButton) map.baiduMapsFragment.getView().findViewById(R.id.radio_ct)).performClick();
        AppTestSupport.waitFor(() -> !rows().isEmpty() && "1".equals(rows().get(0).getType()));
        assertEquals(1, map.type);
        for (MapListBean.ListShowBean row : rows()) {
            assertEquals("1", row.getType());
        }
    }

    @Test
    public void filterPopupAppliesDistanceStarsAndTagsOnClose() {
        open(1);
        map.findViewById(R.id.iv_select_type).performClick();
        View filters = popup().getContentView();
        assertTrue(popup().isShowing());
        // Each header expands its section before a choice in it can be clicked: 5 km distance, 4
        // stars, then the first tag.
        filters.findViewById(R.id.layout_dis_head).performClick();
        filters.findViewById(R.id.radio_5).performClick();
        filters.findViewById(R.id.layout_score_head).performClick();
        filters.findViewById(R.id.radio_score_4).performClick();
        filters.findViewById(R.id.layout_select_stye2_head).performClick();
        ViewGroup tags = filters.findViewById(R.id.tagView);
        // Tags load after their section opens; the test expects exactly four of them.
        AppTestSupport.waitFor(() -> tags.getChildCount() == 4);
        tags.getChildAt(0).performClick();
        assertEquals("本地特色", ((TextView) filters.findViewById(R.id.tv_style2)).getText().toString());
        // Tapping the filter icon again closes the popup and applies the filters; the test expects
        // one matching place.
        map.findViewById(R.id.iv_select_type).performClick();
        assertFalse(popup().isShowing());
        AppTestSupport.waitFor(() -> rows().size() == 1);
        assertEquals("湖畔小厨", rows().get(0).getName());
        // The closed popup's labels still show the chosen distance and stars.
        assertEquals("5km", ((TextView) filters.findViewById(R.id.tv_dis)).getText().toString());
        assertEquals("4星", ((TextView) filters.findViewById(R.id.tv_score)).getText().toString());
    }

    @Test
    public void listRowOpensDetail() {
        open(1);
        recycler().getChildAt(0).performClick();
        Intent detail = shadowOf(map).getNextStartedActivity();
        assertEquals(XXXDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals(rows().get(0).getId(), detail.getStringExtra("id"));
        assertEquals("30.2741", detail.getStringExtra("lat"));
    }

    @Test
    public void loadMoreAndPullToRefreshPageByRowOffset() {
        open(2, "1", "39.9042", "116.4074");
        map.findViewById(R.id.iv_select_type).performClick();
        popup().getContentView().findViewById(R.id.radio_20).performClick();
        // Runs the radio click's pending work before the icon closes the popup.
        shadowOf(Looper.getMainLooper()).idle();
        map.findViewById(R.id.iv_select_type).performClick();
        // With a 20 km radius around Beijing, the first page is expected to hold 10 rows.
        AppTestSupport.waitFor(() -> rows().size() == 10);
        // Scrolling far past the end triggers load-more, and the next page is appended: 11 rows,
        // numbered "11" at index 10, so numbering continues from the row offset.
        recycler().scrollBy(0, 100000);
        AppTestSupport.waitFor(() -> rows().size() == 11);
        assertEquals("11", rows().get(10).getNo());

        SwipeRefreshLayout swipe = map.listFragment.getView().findViewById(R.id.swipeRefreshLayout);
        pullToRefresh(swipe);
        // Pull-to-refresh reloads from the start, back to 10 rows, and the spinner must be stopped
        // afterwards.
        AppTestSupport.waitFor(() -> rows().size() == 10 && !swipe.isRefreshing());
    }

    @Test
    public void searchBarOpensSearch() {
        open(0);
        map.findViewById(R.id.layout_search).performClick();
        Intent search = shadowOf(map).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // The search intent gets the full city name and the device latitude.
        assertEquals("杭州市", search.getStringExtra("currentCity"));
        assertEquals("30.2741", search.getStringExtra("lat"));
    }
}
