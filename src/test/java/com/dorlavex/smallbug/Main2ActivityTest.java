/*
 * Each test builds Main2Activity with setup(), which runs its lifecycle up to resumed, and
 * destroys it afterwards. The header test pairs each row id with its expected screen by index and
 * clicks the rows in turn. The back test opens the drawer and then moves the close animation on by
 * idling the main looper and drawing the window by hand. The menu test sends a menu key press and
 * searches the text of every window the window manager holds.
 */
package com.dorlavex.smallbug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The drawer screen: header rows, back with an open drawer, the options menu. */
@RunWith(RobolectricTestRunner.class)
public class Main2ActivityTest {
    private ActivityController<Main2Activity> controller;
    private Main2Activity activity;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(Main2Activity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    @Test
    public void headerRowsOpenTheirScreens() {
        View header = ((NavigationView) activity.findViewById(R.id.nav_view)).getHeaderView(0);
        // rows and screens are parallel arrays matched by index; three rows, including about-us
        // and version, all lead to MyInfoActivity.
        int[] rows = {R.id.ll_center_header, R.id.ll_my_favourt, R.id.ll_my_comment, R.id.ll_forget_pwd,
                R.id.ll_bind_tel, R.id.ll_about_us, R.id.ll_version};
        Class<?>[] screens = {MyInfoActivity.class, MyFavouriteActivity.class, MyCommentActivity.class,
                ForgetPwdActivity.class, ChangeTelActivity.class, MyInfoActivity.class, MyInfoActivity.class};
        for (int i = 0; i < rows.length; i++) {
            header.findViewById(rows[i]).performClick();
            // getNextStartedActivity removes each intent as it reads it, so every row is checked
            // against the start caused by its own click.
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void backClosesAnOpenDrawerFirst() {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        // The close slides on through draw passes, which nothing makes here: draw frames by hand.
        View root = activity.getWindow().getDecorView();
        // The bitmap matches the decor view's size, so each draw pass covers the whole window.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // 20 passes of 50 ms give one second of looper time, with a full draw after each step so
        // the drawer's slide can finish.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            root.draw(canvas);
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // The first back press only closed the drawer; the second is the one that finishes the
        // screen.
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menuKeyShowsTheMain2Menu() {
        // A down event followed by an up event makes one full menu key press; idling the looper
        // then runs the work the press posted.
        activity.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        activity.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder texts = new StringBuilder();
        // The menu appears in a window of its own, so its views are taken from every window the
        // shadow window manager tracks, not from the activity's own view tree.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews()) {
            collect(view, texts);
        }
        // The collected texts are used as the failure message, so a miss shows what the windows
        // did contain.
        assertTrue(texts.toString(), texts.toString().contains("设置"));
    }

    /**
     * Depth-first walk that appends each TextView's text followed by a comma; it does not look
     * inside a TextView.
     */
    private static void collect(View view, StringBuilder texts) {
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append(',');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
