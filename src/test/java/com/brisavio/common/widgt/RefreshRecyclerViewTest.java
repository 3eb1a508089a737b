/*
 * Checks that RefreshRecyclerView calls its load-more listener only when scrolled to the end, and
 * only after load-more is enabled. Thirty fixed 10-pixel rows in a 100-pixel viewport give 300
 * pixels of content, so the list can scroll 200 pixels. A one-slot array counts the listener calls
 * from inside the anonymous listener.
 */
package com.brisavio.common.widgt;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RefreshRecyclerViewTest {

    @Test
    public void asksForMoreAtTheEndOnlyWhileEnabled() {
        RefreshRecyclerView list = new RefreshRecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = new View(parent.getContext());
                // A fixed 10 px height makes the content exactly 30 × 10 = 300 px.
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10));
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 30;
            }
        });
        final int[] asked = {0};
        list.setOnLoadMoreListener(new RefreshRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMoreListener() {
                asked[0]++;
            }
        });
        // With no window attached, measure and layout are called by hand so the list has a size
        // and lays out rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 100, 100);

        // Reaching the bottom while load-more is still disabled must not ask for more.
        list.scrollBy(0, 1000);
        assertEquals(0, asked[0]);

        // The list goes back to the top before load-more is enabled, so the next scrolls reach the
        // end again.
        list.scrollBy(0, -1000);
        list.setLoadMoreEnable(true);
        // 100 px down out of 200 px of scroll range is not yet the end.
        list.scrollBy(0, 100);
        assertEquals(0, asked[0]);
        // This scroll is clamped at the end, and reaching it asks exactly once.
        list.scrollBy(0, 1000);
        assertEquals(1, asked[0]);
    }
}
