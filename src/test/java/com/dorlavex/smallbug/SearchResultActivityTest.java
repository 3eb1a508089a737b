/*
 * Drives SearchResultActivity under Robolectric for one keyword against a stub server, using the
 * same fixed location as the other screen tests. open waits until either a section view is added
 * to the container or the no-result layout becomes visible, so one helper serves both outcomes. A
 * section has a name, a more link and its own inner container of rows, reached through section and
 * rows. Tests check the section order and row counts, the red keyword, what a more link or a row
 * starts, and the recommendations shown when nothing matches.
 */
package com.dorlavex.smallbug;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlavex.smallbug.main.MainActivity;
import com.dorlavex.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The result page: sections by category, "more", rows, and the no-result recommendations. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultActivityTest {
    private StubServer server;
    /**
     * Holds each controller built so tearDown destroys every activity, including the home screen
     * in cityRowChangesHomeCity.
     */
    private final List<ActivityController<?>> built = new ArrayList<>();
    private SearchResultActivity result;
    private LinearLayout sections;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        AppTestSupport.setLocation("30.2741", "120.1551", "杭州市");
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : built) c.destroy();
        server.stop();
    }

    private void open(String keyword) {
        Intent intent = new Intent().putExtra("keyword", keyword).putExtra("lat", "30.2741")
                .putExtra("lng", "120.1551").putExtra("city", "杭州市");
        ActivityController<SearchResultActivity> c = Robolectric.buildActivity(SearchResultActivity.class, intent).setup();
        built.add(c);
        result = c.get();
        sections = result.findViewById(R.id.container);
        final View none = result.findViewById(R.id.ll_nosearch);
        // Waits for either a filled result or the empty layout. Waiting only for sections would
        // block when there are no results.
        AppTestSupport.waitFor(() -> sections.getChildCount() > 0 || none.getVisibility() == View.VISIBLE);
    }

    private View section(int i) {
        return sections.getChildAt(i);
    }

    private ViewGroup rows(int section) {
        // The search starts at the section view, so it finds the section's own row container, not
        // the outer container with the same id.
        return section(section).findViewById(R.id.container);
    }

    private static String red(TextView view) {
        Spanned text = (Spanned) view.getText();
        // Takes the first coloured span and returns the characters it covers. If there is no span,
        // the [0] index throws and the test fails.
        ForegroundColorSpan span = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        return text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString();
    }

    @Test
    public void sectionsInOrderWithAtMostThreeRowsAndKeywordInRed() {
        open("杭州");
        List<String> seen = new ArrayList<>();
        for (int i = 0; i < sections.getChildCount(); i++) {
            // Each entry reads "name rowCount" plus " more" when the section's more link is
            // visible.
            seen.add(((TextView) section(i).findViewById(R.id.tv_name)).getText() + " " + rows(i).getChildCount()
                    + (section(i).findViewById(R.id.tv_more).getVisibility() == View.VISIBLE ? " more" : ""));
        }
        // Sections come in a fixed order and show no more than three rows. The more link appears
        // only where more results exist: 购物 has two and no link, while 景点 shows three of the four
        // that moreOpensMoreListOfTheSection reports.
        assertEquals("[城市 1, 餐厅 3 more, 景点 3 more, 购物 2, 酒店 3 more]", seen.toString());
        assertEquals("杭州", red((TextView) result.findViewById(R.id.tv_keyword)));
        // Section 4 is 酒店. Its second row must show the keyword in red inside the hotel name.
        TextView hostel = rows(4).getChildAt(1).findViewById(R.id.tv_name);
        assertEquals("杭州青年旅舍", hostel.getText().toString());
        assertEquals("杭州", red(hostel));
    }

    @Test
    public void moreOpensMoreListOfTheSection() {
        open("杭州");
        // Section 2 is 景点. Its more link passes the section type "2" and the full total of 4 in
        // the extra named totleNum, not the three rows shown.
        section(2).findViewById(R.id.tv_more).performClick();
        Intent more = shadowOf(result).getNextStartedActivity();
        assertEquals(MoreActivtiy.class.getName(), more.getComponent().getClassName());
        assertEquals("2", more.getStringExtra("type"));
        assertEquals(4, more.getIntExtra("totleNum", 0));
    }

    @Test
    public void placeRowOpensDetail() {
        open("杭州");
        // Section 1 is 餐厅, and its first row opens detail for id "305" with type "1".
        rows(1).getChildAt(0).performClick();
        Intent detail = shadowOf(result).getNextStartedActivity();
        assertEquals(XXXDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("305", detail.getStringExtra("id"));
        assertEquals("1", detail.getStringExtra("type"));
    }

    @Test
    public void cityRowChangesHomeCity() {
        // The home screen is built first and waited on so that its city label can be read after
        // the result page sends the user back.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        built.add(c);
        final MainActivity home = c.get();
        final ViewGroup top = home.findViewById(R.id.layout_tuijian_contner);
        AppTestSupport.waitFor(() -> top.getChildCount() > 1);
        // The Latin keyword "Suzhou" still yields the city section first, so row 0 of section 0 is
        // the city 苏州.
        open("Suzhou");
        rows(0).getChildAt(0).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        assertEquals("苏州", ((TextView) home.findViewById(R.id.tv_cityName_cn)).getText().toString());
    }

    @Test
    public void noResultShowsRecommendations() {
        // "zzz" matches nothing. The keyword is echoed, the recommendation container fills to
        // seven children, and no section is added.
        open("zzz");
        assertEquals("zzz", ((TextView) result.findViewById(R.id.tv_nosearch_keyword)).getText().toString());
        final ViewGroup top = result.findViewById(R.id.layout_tuijian_contner);
        AppTestSupport.waitFor(() -> top.getChildCount() == 7);
        assertEquals(0, sections.getChildCount());
    }
}
