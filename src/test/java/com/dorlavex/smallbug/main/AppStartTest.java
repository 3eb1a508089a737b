/*
 * Drives the app's start-up chain under Robolectric against a stub server, with a fake Hangzhou
 * fix set before each test. The test clicks the guide pager's third page to reach the splash
 * screen, then runs two seconds of main-looper time so the splash moves on to home. It waits until
 * home's recommendation and nearby-city containers each hold more than one child. It then checks
 * the city title, the location panel and that the splash finished, and prints every visible text
 * of the drawer layout, gathered depth-first by describe.
 */
package com.dorlavex.smallbug.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlavex.smallbug.AppTestSupport;
import com.dorlavex.smallbug.R;
import com.dorlavex.smallbug.SplashActivity;
import com.dorlavex.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

/** The start chain: guide -> splash -> home filled from the location fix and list_index. Also the README's start command, printing the home screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private StubServer server;

    @Before
    public void setUp() {
        // The stub server must be running before any activity is built so that home's requests are
        // answered; tearDown stops it after each test.
        server = AppTestSupport.startServer();
        // The fix's city carries the 市 suffix, while the home title below is expected to show "杭州"
        // without it.
        AppTestSupport.setLocation("30.2741", "120.1551", "杭州市");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void guideThenSplashOpensFilledHome() {
        ViewPagerDemoActivity guide = Robolectric.buildActivity(ViewPagerDemoActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.viewpager);
        // Index 2 is the third page, and the click below targets the pager's third child.
        pager.setCurrentItem(2);
        ((ViewGroup) pager).getChildAt(2).performClick();
        SplashActivity splash = AppTestSupport.next(guide, SplashActivity.class);
        // Advances the main looper by two seconds so the splash's delayed step runs; without this,
        // next(splash, MainActivity.class) would find no started home screen.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        final MainActivity home = AppTestSupport.next(splash, MainActivity.class);
        final ViewGroup top = home.findViewById(R.id.layout_tuijian_contner);
        final ViewGroup nearby = home.findViewById(R.id.layout_nearby_city_contner);
        // Both containers are checked, and each needs at least two children, so the wait ends only
        // once both lists have been placed.
        AppTestSupport.waitFor(() -> top.getChildCount() > 1 && nearby.getChildCount() > 1);

        assertEquals("杭州", ((TextView) home.findViewById(R.id.tv_cityName_cn)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.layout_location_ok).getVisibility());
        // The splash is expected to finish itself after starting home, so pressing back would not
        // return to it.
        assertTrue(splash.isFinishing());
        System.out.println("Home screen: " + describe(home.findViewById(R.id.drawer_layout)));
    }

    /** The texts a user sees, in screen order. */
    private static String describe(View view) {
        // Returns empty for any view that is not VISIBLE, so GONE or INVISIBLE subtrees, such as
        // the location-failed panel, are left out of the printed screen.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Empty texts add nothing, and each non-empty text ends with " | ". For example, a
            // title "杭州" followed by a label "A" yields "杭州 | A | ".
            return text.length() == 0 ? "" : text + " | ";
        }
        StringBuilder sb = new StringBuilder();
        // A view that is neither a TextView nor a ViewGroup contributes an empty string; groups
        // concatenate their children's results in child order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(describe(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
