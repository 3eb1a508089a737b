/*
 * Covers MyFavouriteActivity against a stub server, with a new user logged in before each test and
 * favourites added straight to the server by favour() before the screen opens. open() starts the
 * screen the way MainActivity does, then waitRows polls the adapter for an exact count; row()
 * returns null for positions that are not laid out yet. Tests check paging by ten with load-more
 * up to twelve, pull-to-refresh back to a fresh first page, the filter popup that reloads when it
 * closes, edit mode ticking rows and deleting them on the server, the extras a row sends to
 * XXXDetail, and back. tearDown checks controller for null, so a test that fails before open()
 * still stops the server.
 */
package com.dorlavex.smallbug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brisavio.bean.LoginBean;
import com.dorlavex.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** My favourites: paging, refresh, filter, edit/delete, opening a place, back. */
@RunWith(RobolectricTestRunner.class)
public class MyFavouriteActivityTest {
    private StubServer server;
    private LoginBean user;
    private ActivityController<MyFavouriteActivity> controller;
    private MyFavouriteActivity screen;
    private RecyclerView list;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        user = AppTestSupport.loginNewUser(RuntimeEnvironment.getApplication(), "13800000012", "fav12");
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
        server.stop();
    }

    private void favour(String... ids) {
        for (String id : ids) {
            // One request is sent per id, in the order given, each with type 0; later ids are
            // therefore newer favourites.
            AppTestSupport.post("app=user_add_collection&userid=" + user.getUserid() + "&Id=" + id + "&type=0");
        }
    }

    /** Opens the screen as MainActivity does and waits for the given number of rows. */
    private void open(int rows) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyFavouriteActivity.class);
        intent.putExtra("lat", "30.2741");
        intent.putExtra("lng", "120.1551");
        intent.putExtra("city", "杭州市");
        intent.putExtra("useCityLatlng", false);
        controller = Robolectric.buildActivity(MyFavouriteActivity.class, intent).setup();
        screen = controller.get();
        list = screen.findViewById(R.id.rv_my_favourite);
        waitRows(rows);
    }

    private void waitRows(int rows) {
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == rows);
    }

    private View row(int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private String name(int position) {
        return ((TextView) row(position).findViewById(R.id.tv_name)).getText().toString();
    }

    private void click(int id) {
        screen.findViewById(id).performClick();
        // The condition is already true, so this wait ends at its first check; it is used as a
        // short settle step after a tap.
        AppTestSupport.waitFor(() -> true);
    }

    @Test
    public void pagesByOffsetLoadsMoreAndRefreshes() {
        // Twelve favourites, 301 to 312, give a first page of ten. The first-added 301 ends up at
        // row 11, so the list runs newest first.
        favour("301", "302", "303", "304", "305", "306", "307", "308", "309", "310", "311", "312");
        open(10);
        assertEquals("钱塘商务酒店", name(0));

        // Scrolling far past the last row asks for the next offset, bringing the count from 10 to
        // 12.
        list.scrollBy(0, 100000);
        waitRows(12);
        list.scrollToPosition(11);
        AppTestSupport.waitFor(() -> row(11) != null);
        assertEquals("西湖", name(11));

        // One newer favourite is added before the refresh. After the pull the list is ten rows
        // again with the new place at row 0, which shows the refresh reloads from the first page
        // instead of appending.
        favour("101");
        // SwipeRefreshLayout only starts a pull when its list cannot scroll further up, so the
        // list is put back at the top first.
        list.scrollToPosition(0);
        AppTestSupport.waitFor(() -> true);
        pull(screen.findViewById(R.id.srl_my_favourite));
        waitRows(10);
        assertEquals("故宫博物院", name(0));
        assertFalse(((SwipeRefreshLayout) screen.findViewById(R.id.srl_my_favourite)).isRefreshing());
    }

    /** A finger pulling the list down far enough to refresh. */
    private static void pull(View view) {
        long t = SystemClock.uptimeMillis();
        // The four events are a press at y 10, moves to 100 and 400, and a release at 400, with
        // event times 20 ms apart.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {10, 100, 400, 400};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, actions[i], 100, ys[i], 0);
            view.dispatchTouchEvent(e);
            // Each obtained event is recycled after it is dispatched.
            e.recycle();
        }
        // The layout already reports refreshing at release, before its refresh listener has run.
        assertTrue(((SwipeRefreshLayout) view).isRefreshing());
        // Robolectric draws nothing, so the spinner's end of animation, which starts the refresh, is given here.
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(view, "mCircleView"), "onAnimationEnd");
    }

    @Test
    public void filterPopupReloadsOnClose() {
        favour("301", "305", "308", "310");
        open(4);
        // The first tap on img_filter opens the popup, and the shadow application holds it as the
        // latest popup window.
        click(R.id.img_filter);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Picking radio_score_1 only updates the tv_score label; the list does not reload while
        // the popup stays open.
        popup.getContentView().findViewById(R.id.radio_score_1).performClick();
        assertEquals("餐厅", ((TextView) popup.getContentView().findViewById(R.id.tv_score)).getText().toString());

        // A second tap closes the popup, and closing applies the filter: of the four favourites,
        // one row remains.
        click(R.id.img_filter);
        assertFalse(popup.isShowing());
        waitRows(1);
        assertEquals("湖畔小厨", name(0));
    }

    @Test
    public void editTicksAndDeletes() {
        favour("301", "302", "303");
        open(3);
        // Edit mode shows the delete button and a checkbox on each row.
        click(R.id.img_edit);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_del).getVisibility());
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.cb_check).getVisibility());

        // Delete with nothing ticked only shows a toast and removes nothing.
        click(R.id.btn_del);
        assertEquals("请都选删除项！", ShadowToast.getTextOfLatestToast());

        // In edit mode a row click ticks the row instead of opening it; rows 0 and 2 of three are
        // ticked, so only the middle one should remain.
        row(0).performClick();
        row(2).performClick();
        click(R.id.btn_del);
        waitRows(1);
        assertEquals("灵隐寺", name(0));
        // The user's list is fetched from the server directly instead of read from the screen, so
        // the check covers what was deleted on the server.
        String held = AppTestSupport.post("app=user_collection&userid=" + user.getUserid() + "&pageno=0&type=0").getString("data");
        assertEquals("1", JSON.parseArray(held).getJSONObject(0).getString("collection_num"));
    }

    @Test
    public void rowOpensPlace() {
        favour("310");
        open(1);
        row(0).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(XXXDetail.class.getName(), intent.getComponent().getClassName());
        assertEquals("310", intent.getStringExtra("id"));
        // The detail screen gets type 4 and receives lat unchanged as the string passed in.
        assertEquals("4", intent.getStringExtra("type"));
        assertEquals("30.2741", intent.getStringExtra("lat"));
    }

    @Test
    public void backCloses() {
        // With no favourites, open(0) waits for an empty list before back is tapped.
        open(0);
        click(R.id.img_back);
        assertTrue(screen.isFinishing());
    }
}
