/*
 * Tests MyCommentActivity against a stub server, with a new user logged in before each test.
 * Comments are posted straight to the server by comment() before the screen opens, so the list
 * fills from whatever the server holds. open() builds the screen with double coordinates and waits
 * for an exact row count, and row() returns null for positions that are not laid out yet, which
 * the paging test polls on. Only open() sets controller, and tearDown destroys it without a null
 * check, so every test must call open().
 */
package com.dorlavex.smallbug;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brisavio.bean.LoginBean;
import com.brisavio.common.baseUtils.Constants;
import com.dorlavex.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** My comments: the user's comments with stars, text and pictures, paged; a row opens its place. */
@RunWith(RobolectricTestRunner.class)
public class MyCommentActivityTest {
    private StubServer server;
    private LoginBean user;
    private ActivityController<MyCommentActivity> controller;
    private RecyclerView list;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        user = AppTestSupport.loginNewUser(RuntimeEnvironment.getApplication(), "13800000112", "comment12");
    }

    @After
    public void tearDown() {
        controller.destroy();
        server.stop();
    }

    /** A comment as CommentActivity sends it: a multipart post, with one picture when asked. */
    private void comment(String place, String star, String text, boolean picture) {
        try {
            // The request goes to Constants.LOGIN; the action to perform is named by the app field
            // in the form body.
            HttpURLConnection c = (HttpURLConnection) new URL(Constants.LOGIN).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "multipart/form-data; boundary=b12");
            StringBuilder body = new StringBuilder();
            // Each pair becomes one part: the boundary line, a Content-Disposition header naming
            // the field, a blank line, then the value, each line ending in CRLF.
            String[][] fields = {{"app", "user_add_comment"}, {"userid", user.getUserid()}, {"Id", place}, {"star", star}, {"comment", text}};
            for (String[] f : fields) {
                body.append("--b12\r\nContent-Disposition: form-data; name=\"").append(f[0]).append("\"\r\n\r\n").append(f[1]).append("\r\n");
            }
            if (picture) {
                // The part's filename makes it a file upload; its body is only the bytes PNG, and
                // a posted picture shows up as one child in the row's image container.
                body.append("--b12\r\nContent-Disposition: form-data; name=\"file\"; filename=\"a.png\"\r\n\r\nPNG\r\n");
            }
            // The boundary followed by two dashes closes the multipart body.
            body.append("--b12--\r\n");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            // Any status other than 200 fails the test, and so does any I/O error, through the
            // AssertionError below.
            assertEquals(200, c.getResponseCode());
        } catch (Exception e) {
            // Checked exceptions are wrapped so callers need no throws clause.
            throw new AssertionError(e);
        }
    }

    /** Opens the screen as MainActivity does (coordinates as doubles) and waits for the rows. */
    private void open(int rows) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCommentActivity.class);
        // These extras are doubles, unlike the string coordinates MoreActivtiy gets;
        // rowOpensItsPlace checks that the detail screen still receives lat as the string 30.2741.
        intent.putExtra("lat", 30.2741);
        intent.putExtra("lng", 120.1551);
        controller = Robolectric.buildActivity(MyCommentActivity.class, intent).setup();
        list = controller.get().findViewById(R.id.rv_my_comment);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == rows);
    }

    private View row(int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    @Test
    public void listsCommentsWithStarsTextPicturesPaged() {
        // Ten comments on 302 go in first and one on 301 goes in last. The 301 comment is then row
        // 0 and the first of the ten is row 10, so the list runs newest first with ten rows to a
        // page.
        for (int i = 0; i < 10; i++) {
            comment("302", "4", "第" + i + "条", false);
        }
        comment("301", "5", "风景很美", true);
        open(10);
        View first = row(0);
        assertEquals("风景很美", ((TextView) first.findViewById(R.id.tv_comment)).getText().toString());
        assertEquals("西湖", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        // The star value is read by reflection from the rating bar's field named rating; a posted
        // star of 5 reads back as 5f.
        assertEquals(5f, (float) ReflectionHelpers.getField(first.findViewById(R.id.ratingbar), "rating"), 0f);
        assertEquals(1, ((ViewGroup) first.findViewById(R.id.layout_img_container)).getChildCount());

        // Scrolling far past the end triggers the next page, which takes the count from 10 to 11.
        list.scrollBy(0, 100000);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 11);
        // The holder for position 10 exists only once that row is laid out, so the test scrolls to
        // it and then polls row(10).
        list.scrollToPosition(10);
        AppTestSupport.waitFor(() -> row(10) != null);
        assertEquals("第0条", ((TextView) row(10).findViewById(R.id.tv_comment)).getText().toString());
        // The oldest comment was posted without a picture, so its container has no children.
        assertEquals(0, ((ViewGroup) row(10).findViewById(R.id.layout_img_container)).getChildCount());
    }

    @Test
    public void rowOpensItsPlace() {
        comment("301", "5", "风景很美", true);
        open(1);
        row(0).performClick();
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(XXXDetail.class.getName(), intent.getComponent().getClassName());
        assertEquals("301", intent.getStringExtra("id"));
        // The detail screen is opened with type 2 and the coordinates as strings.
        assertEquals("2", intent.getStringExtra("type"));
        assertEquals("30.2741", intent.getStringExtra("lat"));
    }
}
