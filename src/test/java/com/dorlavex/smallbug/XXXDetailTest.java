/*
 * Tests the place screen XXXDetail under Robolectric against a stub server. It is reached either
 * from a home recommendation or through open, which starts it with an id, a type and a fixed
 * location and waits for the header row. The header is list position 0 and comments follow from
 * position 1. Logins, favourites and comments are seeded through AppTestSupport before the screen
 * opens. follow turns the intent the screen started last into a built activity, so the comment,
 * picture viewer, login, favourites and map screens are driven too. Static helpers send touches,
 * run the pull-to-refresh gesture and read private fields by reflection.
 */
package com.dorlavex.smallbug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.TextureMapView;
import com.brisavio.bean.LoginBean;
import com.brisavio.common.baseUtils.Constants;
import com.dorlavex.smallbug.main.MainActivity;
import com.dorlavex.smallbug.mapForDetail.MapActivtiyForDetail;
import com.dorlavex.stubserver.StubServer;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The place screen: header and comments from list_details(_comment), favourite, share, comment, phone, pictures, navigation, map. */
@RunWith(RobolectricTestRunner.class)
public class XXXDetailTest {
    private StubServer server;
    /**
     * Every activity built here, including those reached through follow. tearDown winds each one
     * down.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        AppTestSupport.setLocation("30.2741", "120.1551", "杭州市");
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : controllers) {
            // Each controller was resumed by setup(), so it is paused and stopped before being
            // destroyed, following the lifecycle order.
            c.pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void homeRecommendationOpensFilledHeader() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        controllers.add(c);
        final ViewGroup top = c.get().findViewById(R.id.layout_tuijian_contner);
        // Waiting for more than one child ensures that child 1, the one clicked, exists.
        AppTestSupport.waitFor(() -> top.getChildCount() > 1);
        top.getChildAt(1).performClick();
        XXXDetail detail = follow(c.get(), XXXDetail.class);
        View head = header(detail);

        assertEquals("西湖", text(head, R.id.tv_name));
        // The rating shown is read from the private field "rating" of the rating bar through
        // field, with an exact comparison.
        assertEquals(5f, (float) field(head.findViewById(R.id.ratingbar), "rating"), 0);
        assertEquals("距您3.5km", text(head, R.id.tv_dis));
        assertEquals("人间天堂，湖光山色", text(head, R.id.tv_head_content));
        // This place has no price line, while the type "1" place in
        // openedByIdShowsPriceAndFavouriteHeart shows one.
        assertEquals(View.GONE, head.findViewById(R.id.tv_price).getVisibility());
        assertEquals("杭州市西湖区龙井路1号", text(head, R.id.tv_content_top));
        assertEquals("0571-87000001", text(head, R.id.tv_phone));
        assertTrue(text(head, R.id.tv_content).startsWith("三面环山"));
        assertEquals("2张", text(head, R.id.img_num));
        assertEquals("3", text(head, R.id.tv_comment));
        // The first marker drawn on the header map is titled 当前位置 and is expected at latitude
        // 30.2436.
        List<Marker> markers = field(((TextureMapView) head.findViewById(R.id.mapView)).getMap(), "markers");
        assertEquals("当前位置", markers.get(0).getTitle());
        assertEquals(30.2436, markers.get(0).getPosition().latitude, 1e-6);
        // No user is logged in, so the heart is the not-favourited ic_love.
        assertEquals(R.mipmap.ic_love, heart(detail));
    }

    @Test
    public void openedByIdShowsPriceAndFavouriteHeart() {
        LoginBean user = AppTestSupport.loginNewUser(RuntimeEnvironment.getApplication(), "13800000001", "小明");
        // The favourite is stored on the server before the screen opens, so the heart must already
        // be ic_like2 on first load.
        AppTestSupport.post("app=user_add_collection&userid=" + user.getUserid() + "&Id=305&type=1");
        View head = header(open("305", "1"));

        assertEquals("湖畔小厨", text(head, R.id.tv_name));
        assertEquals("¥90/人", text(head, R.id.tv_price));
        assertEquals(View.VISIBLE, head.findViewById(R.id.tv_price).getVisibility());
        // The header view's context is cast to XXXDetail, which relies on the header being
        // inflated with the activity as its context.
        assertEquals(R.mipmap.ic_like2, heart((XXXDetail) head.getContext()));
    }

    @Test
    public void commentsPageToTotalAndRefreshRestarts() throws Exception {
        LoginBean user = AppTestSupport.loginNewUser(RuntimeEnvironment.getApplication(), "13800000002", "小红");
        // Eleven comments are added to place 301. Together with those the stub already holds, the
        // place has fourteen.
        for (int i = 0; i < 11; i++) {
            AppTestSupport.post("app=user_add_comment&userid=" + user.getUserid() + "&Id=301&type=2&star=4&comment=c" + i);
        }
        XXXDetail detail = open("301", "2");
        final RecyclerView list = detail.findViewById(R.id.recyclerView);
        // The first page fills the list with the header plus ten comments, 11 items in all.
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 11);
        list.scrollBy(0, 10000);
        // Scrolling to the end loads the remaining four comments, 15 items in all.
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 15);
        list.scrollBy(0, 10000);
        idle();
        // A further scroll past the end must not load again once every comment is shown.
        assertEquals(15, list.getAdapter().getItemCount());

        AppTestSupport.post("app=user_add_comment&userid=" + user.getUserid() + "&Id=301&type=2&star=5&comment=new");
        // The list goes back to the top before the pull, since the drag has to start from the top
        // of the list.
        list.scrollToPosition(0);
        idle();
        pull(detail.findViewById(R.id.swipeRefreshLayout));
        // The refresh starts again from the first page, giving 11 items, and the comment added
        // last sits at position 1, so comments come newest first.
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 11);
        assertEquals("new", text(row(list, 1), R.id.tv_comment));
    }

    @Test
    public void favouriteLoggedOutAsksToLogIn() {
        XXXDetail detail = open("305", "1");
        detail.findViewById(R.id.iv_love).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        follow(detail, LoginActivity.class);
    }

    @Test
    public void favouriteLoggedInShowsInMyFavourites() {
        AppTestSupport.loginNewUser(RuntimeEnvironment.getApplication(), "13800000003", "小刚");
        final XXXDetail detail = open("305", "1");
        detail.findViewById(R.id.iv_love).performClick();
        // Favouriting flips the heart to ic_like2 once the server answers, and a success toast
        // follows.
        AppTestSupport.waitFor(() -> heart(detail) == R.mipmap.ic_like2);
        assertEquals("收藏成功！", ShadowToast.getTextOfLatestToast());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyFavouriteActivity.class);
        ActivityController<MyFavouriteActivity> c = Robolectric.buildActivity(MyFavouriteActivity.class, intent).setup();
        controllers.add(c);
        final RecyclerView list = c.get().findViewById(R.id.rv_my_favourite);
        // The favourites screen must then list exactly this one place.
        AppTestSupport.waitFor(() -> list.getChildCount() == 1);
        assertEquals("湖畔小厨", text(list.getChildAt(0), R.id.tv_name));
    }

    @Test
    public void shareShowsNameInfoAndPicture() {
        XXXDetail detail = open("305", "1");
        detail.findViewById(R.id.iv_share).performClick();
        // Sharing shows a dialog titled with the place name. Its message starts with the place
        // info and contains the picture URL built from Constants.IMAGE_URL.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("湖畔小厨", shadowOf(dialog).getTitle().toString());
        String message = shadowOf(dialog).getMessage().toString();
        assertTrue(message.startsWith("临湖的杭帮菜馆"));
        assertTrue(message.contains(Constants.IMAGE_URL + "pics/food.png"));
    }

    @Test
    public void shareAndWriteWaitWhileDetailsFailed() {
        AppTestSupport.loginNewUser(RuntimeEnvironment.getApplication(), "13800000006", "小吴");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XXXDetail.class)
                .putExtra("id", "999").putExtra("type", "1").putExtra("lat", "30.2741").putExtra("lng", "120.1551");
        ActivityController<XXXDetail> c = Robolectric.buildActivity(XXXDetail.class, intent).setup();
        controllers.add(c);
        AppTestSupport.waitFor(() -> "该地点不存在".equals(ShadowToast.getTextOfLatestToast()));
        c.get().findViewById(R.id.iv_share).performClick();
        c.get().findViewById(R.id.layout_write).performClick();
        // With no details loaded, neither share nor write reacts: no dialog opens and no activity
        // starts.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(c.get()).getNextStartedActivity());
    }

    @Test
    public void writeCommentWithPicturesAppearsOnDetail() throws Exception {
        AppTestSupport.loginNewUser(RuntimeEnvironment.getApplication(), "13800000004", "小李");
        XXXDetail detail = open("305", "1");
        detail.findViewById(R.id.layout_write).performClick();
        final CommentActivity comment = follow(detail, CommentActivity.class);
        assertEquals("湖畔小厨", text(comment.getWindow().getDecorView(), R.id.tv_name));
        // A tap at 70% of the rating bar's width is expected to be stored as 4 stars, as checked
        // below.
        tap(comment.findViewById(R.id.ratingbar), 0.7f);
        ((EditText) comment.findViewById(R.id.edt_comment)).setText("醋鱼不错");
        comment.findViewById(R.id.tv_add_img).performClick();
        // Adding pictures starts a picker for a result. The reply carries two file URIs in
        // ClipData, and both are added as picture views.
        Intent picker = shadowOf(comment).getNextStartedActivityForResult().intent;
        Intent picked = new Intent();
        picked.setClipData(ClipData.newRawUri("", Uri.fromFile(png("a"))));
        picked.getClipData().addItem(new ClipData.Item(Uri.fromFile(png("b"))));
        shadowOf(comment).receiveResult(picker, Activity.RESULT_OK, picked);
        assertEquals(2, ((ViewGroup) comment.findViewById(R.id.layout_img_container)).getChildCount());
        comment.findViewById(R.id.btn_commit).performClick();
        AppTestSupport.waitFor(comment::isFinishing);

        // The server is read back directly. The first comment of the first data entry must be the
        // new one, with its star value and both pictures.
        JSONObject held = JSON.parseArray(AppTestSupport.post("app=list_details_comment&Id=305").getString("data"))
                .getJSONObject(0).getJSONArray("comment_list").getJSONObject(0);
        assertEquals("4", held.getString("star"));
        assertEquals(2, held.getJSONArray("comment_img").size());
        final RecyclerView list = detail.findViewById(R.id.recyclerView);
        // After the comment screen finishes, the detail list shows the header plus two comments,
        // with the new one at position 1.
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3);
        View row = row(list, 1);
        assertEquals("醋鱼不错", text(row, R.id.tv_comment));
        ViewGroup pictures = (ViewGroup) ((ViewGroup) row.findViewById(R.id.layout_img_container)).getChildAt(0);
        // The row's picture container holds one group of thumbnails. Tapping the second thumbnail
        // opens the viewer on page 1.
        pictures.getChildAt(1).performClick();
        CommonPictureActivity viewer = follow(detail, CommonPictureActivity.class);
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.view_pager_image)).getCurrentItem());
    }

    @Test
    public void commentRefusedWithoutStarsOrText() {
        AppTestSupport.loginNewUser(RuntimeEnvironment.getApplication(), "13800000005", "小周");
        XXXDetail detail = open("305", "1");
        detail.findViewById(R.id.layout_write).performClick();
        CommentActivity comment = follow(detail, CommentActivity.class);
        ((EditText) comment.findViewById(R.id.edt_comment)).setText("好吃");
        // With text but no rating, the commit is refused with 请先评分！.
        comment.findViewById(R.id.btn_commit).performClick();
        assertEquals("请先评分！", ShadowToast.getTextOfLatestToast());
        tap(comment.findViewById(R.id.ratingbar), 0.1f);
        ((EditText) comment.findViewById(R.id.edt_comment)).setText(" ");
        comment.findViewById(R.id.btn_commit).performClick();
        assertEquals("请输入点评内容！", ShadowToast.getTextOfLatestToast());
        assertFalse(comment.isFinishing());
    }

    @Test
    public void phoneRowDials() {
        XXXDetail detail = open("305", "1");
        header(detail).findViewById(R.id.tv_phone).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The phone row opens the dialer with the header's number as a tel: URI, without placing
        // the call.
        assertEquals("tel:0571-87000005", dial.getDataString());
    }

    @Test
    public void pictureOpensViewerThatClosesOnTap() {
        XXXDetail detail = open("305", "1");
        header(detail).findViewById(R.id.iv_img).performClick();
        CommonPictureActivity viewer = follow(detail, CommonPictureActivity.class);
        ViewPager pager = viewer.findViewById(R.id.view_pager_image);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        // Viewer pages are found by a tag equal to their position. A single tap at the centre of
        // page 0's image must finish the viewer.
        tap(pager.findViewWithTag(0).findViewById(R.id.watch_image_view), 0.5f);
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void addressRowOpensNavigationChooser() {
        XXXDetail detail = open("305", "1");
        header(detail).findViewById(R.id.tv_content_top).performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        chooser.findViewById(R.id.ll_baidu).performClick();
        String uri = shadowOf(detail).getNextStartedActivity().getDataString();
        // The Baidu choice starts a baidumap direction URI whose destination is the place's
        // latitude,longitude.
        assertTrue(uri, uri.startsWith("baidumap://map/direction?") && uri.contains("&destination=30.2575,120.163&"));
        chooser.findViewById(R.id.ll_google).performClick();
        // Without the Google Maps package installed, that choice shows a toast instead of starting
        // anything.
        assertEquals("您还未安装谷歌地图", ShadowToast.getTextOfLatestToast());
        PackageInfo google = new PackageInfo();
        google.packageName = "com.google.android.apps.maps";
        // Registering a package with that name in the shadow package manager makes the same choice
        // start a google.navigation URI.
        shadowOf(detail.getPackageManager()).installPackage(google);
        chooser.findViewById(R.id.ll_google).performClick();
        assertEquals("google.navigation:q=30.2575,120.163", shadowOf(detail).getNextStartedActivity().getDataString());
    }

    @Test
    public void headerMapOpensDetailMap() {
        XXXDetail detail = open("305", "1");
        header(detail).findViewById(R.id.mapCoverView).performClick();
        MapActivtiyForDetail map = follow(detail, MapActivtiyForDetail.class);
        // The map screen's detailBean and type fields are read directly. They must carry the
        // place's name and its type as the number 1.
        assertEquals("湖畔小厨", map.detailBean.getName());
        assertEquals(1, map.type);
    }

    private XXXDetail open(String id, String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XXXDetail.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        intent.putExtra("lat", "30.2741");
        intent.putExtra("lng", "120.1551");
        intent.putExtra("city", "杭州市");
        // useCityLatlng is false, so the screen works from the lat and lng extras passed here.
        intent.putExtra("useCityLatlng", false);
        ActivityController<XXXDetail> c = Robolectric.buildActivity(XXXDetail.class, intent).setup();
        controllers.add(c);
        // Waits for the header to fill before returning, so tests can click its views at once.
        header(c.get());
        return c.get();
    }

    /** Starts the activity the given one started last and keeps its controller for tearDown. */
    private <T extends Activity> T follow(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each call looks at the next
        // start in turn.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The activity is built from the started intent itself, so it receives the same extras the
        // screen passed.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        controllers.add(c);
        return c.get();
    }

    /** The header row once list_details has filled it. */
    private static View header(final XXXDetail detail) {
        final RecyclerView list = detail.findViewById(R.id.recyclerView);
        // The header counts as filled only once its name text is non-empty, meaning the details
        // reply has been bound.
        AppTestSupport.waitFor(() -> list.getChildCount() > 0 && text(list.getChildAt(0), R.id.tv_name).length() > 0);
        return list.getChildAt(0);
    }

    /** A list row, scrolled into view below the tall header. */
    private static View row(final RecyclerView list, final int position) {
        list.scrollToPosition(position);
        // Scrolling takes effect on a later layout pass, so the holder is waited for rather than
        // read at once.
        AppTestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int heart(XXXDetail detail) {
        // Returns the resource id the heart drawable was created from, for comparison with ic_love
        // and ic_like2.
        return shadowOf(((ImageView) detail.findViewById(R.id.iv_love)).getDrawable()).getCreatedFromResId();
    }

    private static void idle() {
        // Advances the main looper by 500 ms, so posted work and delayed callbacks in that window
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
    }

    /** A finger lifted at the given share of the view's width. */
    private static void tap(View view, float across) {
        long t = SystemClock.uptimeMillis();
        // The touch point sits at the given share of the width and half the height; a share of 0.5
        // hits the centre. Down and up come 50 ms apart at the same point, so the view treats them
        // as a tap.
        float x = view.getWidth() * across, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** A finger dragged down the list: pull to refresh, then the end of the spinner's animation, which Robolectric does not draw. */
    private static void pull(View view) throws Exception {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        // Thirteen moves run from y 40 to 400 in 30 px steps, each stamped y ms after the down.
        // The drag therefore spans 390 px over time, enough to trigger the refresh.
        for (int y = 40; y <= 400; y += 30) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 50, 400, 0));
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        // onAnimationEnd is private to View and is invoked by reflection on the private
        // mCircleView field of the refresh layout.
        end.invoke(field(view, "mCircleView"));
    }

    private static File png(String name) throws Exception {
        // Writes a picture into the app cache under the given name and returns the file.
        // REPLACE_EXISTING lets a name be written again, and try-with-resources closes the
        // resource stream.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (InputStream in = StubServer.class.getResourceAsStream("/stubserver/pics/head.png")) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file;
    }

    /** A private field of a stand-in view (the stars shown, the markers drawn). */
    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) {
        try {
            // getDeclaredField looks only at the runtime class itself, not its superclasses, so
            // the field must be declared there.
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(owner);
        } catch (ReflectiveOperationException e) {
            // A missing field or refused access becomes an AssertionError, which fails the test. A
            // wrong T shows up later as a ClassCastException where the value is used.
            throw new AssertionError(e);
        }
    }

}
