/*
 * Drives MoreActivtiy under Robolectric against a stub server that is started before each
 * activity, so the first request the screen sends has something to answer. The screen is launched
 * with a type, keyword, totleNum of 4, string coordinates and a city. Each request to the server
 * is tracked through the dialog it shows, and answered() waits on those dialogs. Tests check the
 * first page of rows, that one scroll asks for one more page and a later scroll asks for none,
 * that pull-to-refresh reloads, and that a row click starts XXXDetail.
 */
package com.dorlavex.smallbug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dorlavex.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.time.Duration;

/** The "more" list of one search section: pages by row offset, refresh, rows. */
@RunWith(RobolectricTestRunner.class)
public class MoreActivtiyTest {
    private StubServer server;
    private ActivityController<MoreActivtiy> controller;
    private MoreActivtiy more;
    private RecyclerView list;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        // totleNum goes in as an int while the other extras are strings; its value of 4 matches
        // the four rows the stub returns, and loadMoreAsksNextRowOffsetAndStopsAtTotal expects no
        // request once that total is reached.
        Intent intent = new Intent().putExtra("type", "2").putExtra("keyword", "杭州").putExtra("totleNum", 4)
                .putExtra("lat", "30.2741").putExtra("lng", "120.1551").putExtra("city", "杭州市");
        controller = Robolectric.buildActivity(MoreActivtiy.class, intent).setup();
        more = controller.get();
        list = more.findViewById(R.id.recyclerView);
    }

    @After
    public void tearDown() {
        controller.destroy();
        server.stop();
    }

    /** Waits until the given number of list_search_more requests have been answered. */
    private void answered(int requests) {
        // Dialogs are counted instead of the adapter because a reload that returns the same four
        // rows leaves the row count unchanged. The dialog at index requests - 1 belongs to the nth
        // request, so requests must be at least 1.
        AppTestSupport.waitFor(() -> ShadowDialog.getShownDialogs().size() >= requests
                && !ShadowDialog.getShownDialogs().get(requests - 1).isShowing());
        // The 100 ms idle lets work posted to the main looper after the dialog closes run before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private String name(int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void loadMoreAsksNextRowOffsetAndStopsAtTotal() {
        answered(1);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("西湖", name(0));
        assertEquals("断桥残雪", name(3));
        // onScrolled is called directly so the scroll listeners run without any layout pass; a dy
        // of 10 stands for a downward scroll.
        list.onScrolled(0, 10);
        answered(2);
        // The count is still 4 after the second answer, so the page at the next row offset added
        // no rows.
        assertEquals(4, list.getAdapter().getItemCount());
        list.onScrolled(0, 10);
        // No dialog is awaited here because none should appear; 500 ms gives a request time to
        // show one, and a count of 2 shows the second scroll sent nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void pullToRefreshStartsAgain() throws Exception {
        answered(1);
        SwipeRefreshLayout swipe = more.findViewById(R.id.swipeRefreshLayout);
        long t = SystemClock.uptimeMillis();
        // A press at y 10, then moves in 20-pixel steps down to 400, gives SwipeRefreshLayout a
        // drag long enough to start refreshing on release.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 20; y <= 400; y += 20) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 400, 0));
        // Robolectric draws no frames, so the end of the spinner's animation (which calls the refresh listener) is given by hand.
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        // The spinner is whichever child index the list does not hold.
        end.invoke(swipe.getChildAt(swipe.indexOfChild(list) == 0 ? 1 : 0));
        answered(2);
        // Once the reload is answered the spinner has stopped and the four rows are back.
        assertFalse(swipe.isRefreshing());
        assertEquals(4, list.getAdapter().getItemCount());
    }

    @Test
    public void rowOpensPlace() {
        answered(1);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(more).getNextStartedActivity();
        assertEquals(XXXDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("302", detail.getStringExtra("id"));
    }
}
