/*
 * Drives SearchActivity under Robolectric against a stub server started before each test, with the
 * location fixed to one latitude, longitude and city. Most tests open the screen through open,
 * which caches the keyword box and the suggestion list. They then type, tap or press the search
 * key, and check the views, the intent started next and the history rows kept in the app's DAO.
 * Every controller built by a test goes into built, so tearDown can destroy it before the server
 * stops.
 */
package com.dorlavex.smallbug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.brisavio.bean.SearchHistoryBean;
import com.brisavio.bean.SearchHistoryBeanDao;
import com.brisavio.common.base.BaseApp;
import com.dorlavex.smallbug.main.MainActivity;
import com.dorlavex.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The search page: history tags, current city, live suggestions, search key. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private StubServer server;
    /**
     * Each controller a test builds is added here so tearDown can destroy it. The activity reached
     * through AppTestSupport.next in citySuggestionChangesHomeCity is not added.
     */
    private final List<ActivityController<?>> built = new ArrayList<>();
    /**
     * Set by open, or directly by tests that build the screen themselves. type and rowText read
     * the box and list fields, so one of these paths must run first.
     */
    private SearchActivity search;
    private EditText box;
    private RecyclerView list;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        AppTestSupport.setLocation("30.2741", "120.1551", "杭州市");
    }

    @After
    public void tearDown() {
        // Activities are destroyed before the stub server stops.
        for (ActivityController<?> c : built) c.destroy();
        server.stop();
    }

    /**
     * setup() takes the activity through create, start and resume, so its views exist when they
     * are looked up. The extras carry the same coordinates and city as setUp passes to
     * setLocation. Calling it again replaces search, box and list with the new screen.
     */
    private void open() {
        Intent intent = new Intent().putExtra("lat", "30.2741").putExtra("lng", "120.1551")
                .putExtra("currentCity", "杭州市");
        ActivityController<SearchActivity> c = Robolectric.buildActivity(SearchActivity.class, intent).setup();
        built.add(c);
        search = c.get();
        box = search.findViewById(R.id.edt_keyword);
        list = search.findViewById(R.id.recyclerView);
    }

    /**
     * Name and value are both set to the text. Inserts made in order get rising ids, and history
     * and the tags sort on that order.
     */
    private void save(String name) {
        SearchHistoryBean bean = new SearchHistoryBean();
        bean.setName(name);
        bean.setValue(name);
        BaseApp.getDaoInstant().getSearchHistoryBeanDao().insert(bean);
    }

    /**
     * Names come back newest first, sorted by Id descending. For example, saving 西湖 and then 外滩
     * gives [外滩, 西湖].
     */
    private List<String> history() {
        List<String> names = new ArrayList<>();
        for (SearchHistoryBean b : BaseApp.getDaoInstant().getSearchHistoryBeanDao().queryBuilder()
                .orderDesc(SearchHistoryBeanDao.Properties.Id).list()) names.add(b.getName());
        return names;
    }

    /**
     * Each tag is a group whose first child holds the text.
     * tappingTagSearchesItAndDeletingRemovesIt clicks its second child to delete the tag.
     */
    private List<String> tags() {
        ViewGroup tagView = search.findViewById(R.id.tagView);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < tagView.getChildCount(); i++) {
            texts.add(((TextView) ((ViewGroup) tagView.getChildAt(i)).getChildAt(0)).getText().toString());
        }
        return texts;
    }

    /** Types into the box and waits for the suggestion rows (the city row first). */
    private void type(String text, int rows) {
        box.setText(text);
        // The row count includes the city row at position 0, so "han" is expected to give 3 rows:
        // the city row plus two suggestions.
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == rows);
        // Running the main looper for a further 100 ms lets the list bind its rows, so
        // findViewHolderForAdapterPosition and rowText find them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private TextView rowText(int position) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_text);
    }

    @Test
    public void emptyBoxShowsHistoryNewestFirstAndCurrentCity() {
        save("西湖");
        save("外滩");
        open();
        assertEquals(View.VISIBLE, search.findViewById(R.id.layout_history).getVisibility());
        assertEquals("杭州市", ((TextView) search.findViewById(R.id.tv_city)).getText().toString());
        assertEquals("[外滩, 西湖]", tags().toString());
    }

    @Test
    public void typingSuggestsWithKeywordInRedAfterThreeLetters() {
        open();
        // Two letters are not enough. After 500 ms the adapter still holds only the city row.
        box.setText("ha");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, list.getAdapter().getItemCount());
        type("han", 3);
        // Once suggestions show, the history layout is hidden.
        assertEquals(View.GONE, search.findViewById(R.id.layout_history).getVisibility());
        assertEquals("杭州市", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_city)).getText().toString());
        Spanned text = (Spanned) rowText(2).getText();
        ForegroundColorSpan red = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        assertEquals("杭州 Hangzhou", text.toString());
        // The typed text is "han" but the red span covers "Han" in "杭州 Hangzhou", so the highlight
        // matches without regard to case.
        assertEquals("Han", text.subSequence(text.getSpanStart(red), text.getSpanEnd(red)).toString());
    }

    @Test
    public void withoutCurrentCityScrolledSuggestionsStayVisible() {
        // Built without the currentCity extra. In that case the city row at position 0 is expected
        // to be GONE.
        ActivityController<SearchActivity> c = Robolectric.buildActivity(SearchActivity.class,
                new Intent().putExtra("lat", "30.2741").putExtra("lng", "120.1551")).setup();
        built.add(c);
        search = c.get();
        box = search.findViewById(R.id.edt_keyword);
        list = search.findViewById(R.id.recyclerView);
        type("杭州", 11);
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView.getVisibility());
        // Thirty scrolls of 20 px move the list 600 px. After each scroll, every attached row
        // except position 0 must be visible, so a recycled holder must not keep the GONE state of
        // the city row.
        for (int step = 0; step < 30; step++) {
            list.scrollBy(0, 20);
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (list.getChildAdapterPosition(row) > 0) assertEquals(View.VISIBLE, row.getVisibility());
            }
        }
    }

    @Test
    public void placeSuggestionOpensDetailAndIsSavedOnce() {
        open();
        type("灵", 2);
        // Position 1 is the first place suggestion, after the city row. Its detail intent carries
        // id "302" and type "2".
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(XXXDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("302", detail.getStringExtra("id"));
        assertEquals("2", detail.getStringExtra("type"));
        // The same row is clicked a second time, yet history holds one entry, so choosing a place
        // again does not add a duplicate.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("[灵隐寺]", history().toString());
    }

    @Test
    public void citySuggestionChangesHomeCity() {
        // The home screen is built first and waited on until its container has more than one
        // child. The city it shows can then be checked once the search page sends the user back.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        built.add(c);
        final MainActivity home = c.get();
        final ViewGroup top = home.findViewById(R.id.layout_tuijian_contner);
        AppTestSupport.waitFor(() -> top.getChildCount() > 1);
        home.findViewById(R.id.layout_search).performClick();
        search = AppTestSupport.next(home, SearchActivity.class);
        box = search.findViewById(R.id.edt_keyword);
        list = search.findViewById(R.id.recyclerView);
        // "苏" gives 5 rows, and position 1 is the city suggestion. Clicking it starts
        // MainActivity, the home city label changes to 苏州, and 苏州 is stored in history.
        type("苏", 5);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
        final TextView city = home.findViewById(R.id.tv_cityName_cn);
        AppTestSupport.waitFor(() -> "苏州".equals(city.getText().toString()));
        assertEquals("[苏州]", history().toString());
    }

    @Test
    public void searchKeyOpensResultsAndSavesKeywordOnce() {
        save("西湖");
        save("外滩");
        open();
        box.setText("西湖");
        // Pressing the search key opens SearchResultActivity with the box text as keyword.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent result = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("西湖", result.getStringExtra("keyword"));
        // 西湖 was the older of two saved entries. After the search it is first and the count is
        // still two, so an existing keyword is moved to the front rather than stored again.
        assertEquals("[西湖, 外滩]", history().toString());
    }

    @Test
    public void tappingTagSearchesItAndDeletingRemovesIt() {
        save("西湖");
        save("外滩");
        open();
        ViewGroup tagView = search.findViewById(R.id.tagView);
        // Tags show newest first, so child 1 is the older 西湖.
        tagView.getChildAt(1).performClick();
        assertEquals("西湖", shadowOf(search).getNextStartedActivity().getStringExtra("keyword"));
        // The box is emptied before the delete button of the first tag (外滩) is pressed. Both the
        // stored history and the tag row must then hold only 西湖.
        box.setText("");
        ((ViewGroup) tagView.getChildAt(0)).getChildAt(1).performClick();
        assertEquals("[西湖]", history().toString());
        assertEquals("[西湖]", tags().toString());
    }

    @Test
    public void cancelAndBackClose() {
        // Each open builds a new activity. The cancel view and the back icon must each finish
        // their own activity.
        open();
        search.findViewById(R.id.quxiao).performClick();
        assertTrue(search.isFinishing());
        open();
        search.findViewById(R.id.iv_left).performClick();
        assertTrue(search.isFinishing());
    }
}
