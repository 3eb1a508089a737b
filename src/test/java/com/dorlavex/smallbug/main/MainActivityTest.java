/*
 * Tests the home screen under Robolectric with a stub server and a fake location. setUp starts the
 * server, sets a Hangzhou fix and clears the static login fields. open() builds MainActivity and
 * waits for the recommendation rows, and tearDown destroys the activity before stopping the
 * server. started() pops the next started intent and checks its class, so each click that starts a
 * screen is followed by one started() call to keep later checks aligned. Account and city changes
 * are driven by posting EventCenter events on the default EventBus. Some tests change the fix
 * before open and others after it.
 */
package com.dorlavex.smallbug.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brisavio.bean.EventCode;
import com.brisavio.bean.LoginBean;
import com.brisavio.common.base.EventCenter;
import com.brisavio.common.baseUtils.IntentKey;
import com.brisavio.common.baseUtils.localData.LoginDataUtil;
import com.brisavio.dialog.FIleDownloadProgressDialog;
import com.dorlavex.smallbug.AboutUsActivity;
import com.dorlavex.smallbug.AppTestSupport;
import com.dorlavex.smallbug.ChangePwdActivity;
import com.dorlavex.smallbug.ChangeTelActivity;
import com.dorlavex.smallbug.ForgetPwdActivity;
import com.dorlavex.smallbug.LoginActivity;
import com.dorlavex.smallbug.MyCommentActivity;
import com.dorlavex.smallbug.MyFavouriteActivity;
import com.dorlavex.smallbug.NowVersionActivity;
import com.dorlavex.smallbug.R;
import com.dorlavex.smallbug.SearchActivity;
import com.dorlavex.smallbug.XXXDetail;
import com.dorlavex.smallbug.bean.SearchRelData;
import com.dorlavex.smallbug.mapActivtiy2.MapActivtiy2;
import com.dorlavex.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

import java.util.concurrent.TimeUnit;

/** The home screen's jobs: rows, nearby cities, no fix, update check, category shortcuts, drawer, events, search bar. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private StubServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity home;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        AppTestSupport.setLocation("30.2741", "120.1551", "杭州市");
        // isLogin and nickName are static, so they can carry a value over from an earlier test;
        // they are reset before each test so the drawer starts logged out.
        MainActivity.isLogin = false;
        MainActivity.nickName = "";
    }

    @After
    public void tearDown() {
        // controller stays null if a test fails before open() runs, so the null check keeps
        // tearDown from throwing and still lets it stop the server.
        if (controller != null) {
            controller.destroy();
        }
        server.stop();
    }

    private void open() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        home = controller.get();
        // Requires more than one child, not merely more than zero, so open() returns only after
        // the list data has been placed in the container.
        AppTestSupport.waitFor(() -> rows(R.id.layout_tuijian_contner) > 1);
    }

    private int rows(int container) {
        return ((ViewGroup) home.findViewById(container)).getChildCount();
    }

    private boolean shown(int id) {
        return home.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private String text(int id) {
        return text(home.getWindow().getDecorView(), id);
    }

    private Intent started(Class<?> type) {
        // getNextStartedActivity removes the intent from the shadow's queue and returns null when
        // nothing was started. A null here fails with a NullPointerException on getComponent, not
        // an assertion message.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private void clickMenu(int id, Class<?> opens) {
        home.findViewById(id).performClick();
        started(opens);
    }

    @Test
    public void recommendationRowOpensDetailWithThePlace() {
        open();
        // Child 1 is the first child after index 0; open() already waited until at least two
        // children exist.
        View row = ((ViewGroup) home.findViewById(R.id.layout_tuijian_contner)).getChildAt(1);
        row.performClick();
        Intent intent = started(XXXDetail.class);
        // The "bean" extra is JSON of the tapped place, and its "name" field must match the row's
        // visible tv_name.
        assertEquals(text(row, R.id.tv_name), JSON.parseObject(intent.getStringExtra("bean")).getString("name"));
        assertEquals("30.2741", intent.getStringExtra("lat"));
    }

    @Test
    public void nearbyCityTapReloadsHomeForThatCity() {
        open();
        // Child 1 of the nearby-city container is a row group, and the cell clicked is that row's
        // first child.
        ViewGroup cell = (ViewGroup) ((ViewGroup) ((ViewGroup) home.findViewById(R.id.layout_nearby_city_contner)).getChildAt(1)).getChildAt(0);
        String city = text(cell, R.id.tv_china_name);
        cell.performClick();
        // Waits on MyApp.cityId becoming "4", the id the test expects for 苏州. This confirms the
        // reload for the tapped city finished before the titles are read.
        AppTestSupport.waitFor(() -> "4".equals(MyApp.cityId));
        assertEquals("苏州", city);
        assertEquals("苏州", text(R.id.tv_cityName_cn));
        assertEquals("Suzhou", text(R.id.tv_cityName_en));
    }

    @Test
    public void noFixShowsLocationFailedPanel() {
        // Null latitude, longitude and city stand for a failed fix.
        AppTestSupport.setLocation(null, null, null);
        open();
        assertTrue(shown(R.id.layout_location_fail));
        assertFalse(shown(R.id.layout_location_ok));
        assertFalse(shown(R.id.layout_nearby_city_contner));
    }

    @Test
    public void fixWithoutCityShowsLocationFailedPanel() {
        // Coordinates without a city name also count as failed: the title stays empty, and the
        // search screen gets no currentCity extra.
        AppTestSupport.setLocation("30.2741", "120.1551", null);
        open();
        assertTrue(shown(R.id.layout_location_fail));
        assertEquals("", text(R.id.tv_cityName_cn));
        home.findViewById(R.id.layout_search).performClick();
        assertEquals(null, started(SearchActivity.class).getStringExtra("currentCity"));
    }

    @Test
    public void noFixKeepsSearchPlacesAndCityChoiceAndShortcutsAskToRelocate() {
        AppTestSupport.setLocation(null, null, null);
        open();
        home.findViewById(R.id.layout_resturant).performClick();
        // With no fix, a category shortcut only shows this toast and starts nothing. The idle
        // below runs the pending main-looper work before the next click.
        assertEquals("未定位到当前城市,请重新定位", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.layout_search).performClick();
        // Search still opens without a fix, but its intent carries no lat extra.
        assertEquals(null, started(SearchActivity.class).getStringExtra("lat"));
        ((ViewGroup) home.findViewById(R.id.layout_tuijian_contner)).getChildAt(1).performClick();
        started(XXXDetail.class);
        SearchRelData city = new SearchRelData();
        city.setCity_cn("南京");
        city.setCity_en("Nanjing");
        // Choosing a city through a ChangeCity event is expected to bring the location-ok panel
        // back even though the device still has no fix.
        EventBus.getDefault().post(new EventCenter<>(EventCode.ChangeCity, city));
        AppTestSupport.waitFor(() -> shown(R.id.layout_location_ok));
    }

    @Test
    public void newerServerVersionShowsUpdateDialog() {
        open();
        // open() alone is enough for the update dialog to be showing, so the version check runs
        // during start-up.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof FIleDownloadProgressDialog);
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(com.brisavio.common.R.id.tv_content)).getText().toString().contains("新增城市切换"));
        // Tapping download hides the download button and shows the progress layout; the close icon
        // then dismisses the dialog.
        dialog.findViewById(com.brisavio.common.R.id.tv_download).performClick();
        assertEquals(View.GONE, dialog.findViewById(com.brisavio.common.R.id.tv_download).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(com.brisavio.common.R.id.layout_download_progress).getVisibility());
        dialog.findViewById(com.brisavio.common.R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void categoryWithPlacesAroundOpensMapWithType() {
        open();
        home.findViewById(R.id.layout_resturant).performClick();
        // The map screen is started only after a request returns, so the test waits with peek
        // (which leaves the intent queued) before started() pops it.
        AppTestSupport.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent intent = started(MapActivtiy2.class);
        // The restaurant shortcut sends MapKey 1, and cityId "3" is the id the test expects for
        // the Hangzhou fix.
        assertEquals(1, intent.getIntExtra(IntentKey.MapKey, 0));
        assertEquals("3", intent.getStringExtra("cityId"));
    }

    @Test
    public void categoryWithNothingAroundShowsNothingNearbyDialog() {
        // A Suzhou fix, where the shopping shortcut is expected to find nothing around, so an
        // AlertDialog appears instead of the map.
        AppTestSupport.setLocation("31.299", "120.5853", "苏州市");
        open();
        home.findViewById(R.id.layout_shopping).performClick();
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
        assertEquals("附近暂时没有购物点\n换个地方试试！", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.text));
        // Confirms that no activity was started alongside the dialog.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void leftIconOpensAndClosesDrawer() {
        open();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        home.findViewById(R.id.iv_left).performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        home.findViewById(R.id.iv_left).performClick();
        settle(drawer);
        assertFalse(drawer.isDrawerVisible(Gravity.LEFT));
    }

    /** Runs the drawer's slide to its end, as the next frames would (Robolectric draws no frames). */
    private static void settle(DrawerLayout drawer) {
        // Runs a second of the drawer's posted main-looper callbacks.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // computeScroll lets DrawerLayout's drag helpers continue settling to the end position, a
        // step that a drawn frame would normally trigger.
        drawer.computeScroll();
        // Runs whatever the finished slide posted, such as the open or closed state change.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loggedOutMenuAsksToLogIn() {
        open();
        assertEquals("未登录", text(R.id.tv_nick));
        assertEquals("忘记密码", text(home.findViewById(R.id.layout_forget_password), R.id.tv_text));
        // Logged out, each of these three account entries opens the login screen and shows the
        // same toast.
        for (int id : new int[]{R.id.layout_collect, R.id.layout_my_comment, R.id.layout_bound_phone}) {
            clickMenu(id, LoginActivity.class);
            assertEquals("未登录请先登录", ShadowToast.getTextOfLatestToast());
        }
        // Logged out, this entry reads "忘记密码" and opens the forgot-password screen instead of the
        // change-password screen.
        clickMenu(R.id.layout_forget_password, ForgetPwdActivity.class);
        clickMenu(R.id.layout_about_us, AboutUsActivity.class);
        clickMenu(R.id.layout_version, NowVersionActivity.class);
    }

    @Test
    public void loggedInMenuOpensAccountScreens() {
        // Stores a login with this phone and nickname before open(), so the drawer is filled as
        // logged in from the start.
        AppTestSupport.loginNewUser(RuntimeEnvironment.getApplication(), "13800000001", "小明");
        open();
        assertEquals("小明", text(R.id.tv_nick));
        assertEquals("修改密码", text(home.findViewById(R.id.layout_forget_password), R.id.tv_text));
        assertEquals("修改手机", text(home.findViewById(R.id.layout_bound_phone), R.id.tv_text));
        ImageView avatar = home.findViewById(R.id.iv_head);
        // Waits until the avatar has a drawable that was not created from R.mipmap.ic_logo2,
        // meaning some other image has been set.
        AppTestSupport.waitFor(() -> avatar.getDrawable() != null && shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.mipmap.ic_logo2);
        clickMenu(R.id.layout_collect, MyFavouriteActivity.class);
        clickMenu(R.id.layout_my_comment, MyCommentActivity.class);
        clickMenu(R.id.layout_bound_phone, ChangeTelActivity.class);
        clickMenu(R.id.layout_forget_password, ChangePwdActivity.class);
    }

    @Test
    public void accountEventsRefreshDrawer() {
        open();
        // The login is stored after the screen opened, so only the Login_OK event below makes the
        // drawer show the nickname.
        LoginBean user = AppTestSupport.loginNewUser(home, "13800000002", "小红");
        EventBus.getDefault().post(new EventCenter(EventCode.Login_OK));
        assertEquals("小红", text(R.id.tv_nick));
        // Clearing the stored phone and posting PhoneChange switches the phone entry's label to
        // "绑定手机".
        user.setPhone("");
        LoginDataUtil.setLoginData(home, user);
        EventBus.getDefault().post(new EventCenter(EventCode.PhoneChange));
        assertEquals("绑定手机", text(home.findViewById(R.id.layout_bound_phone), R.id.tv_text));
        // After logging out, the drawer shows "未登录" again only once Logout_OK is posted.
        LoginDataUtil.loginOut(home);
        EventBus.getDefault().post(new EventCenter(EventCode.Logout_OK));
        assertEquals("未登录", text(R.id.tv_nick));
        // Register_OK refreshes the drawer from the stored login in the same way as Login_OK.
        LoginDataUtil.setLoginData(home, user);
        EventBus.getDefault().post(new EventCenter(EventCode.Register_OK));
        assertEquals("小红", text(R.id.tv_nick));
    }

    @Test
    public void nickNameChangeSetsName() {
        open();
        // The NickNameChange handler reads the static nickName, so setting it before posting is
        // enough.
        MainActivity.nickName = "新昵称";
        EventBus.getDefault().post(new EventCenter(EventCode.NickNameChange));
        assertEquals("新昵称", text(R.id.tv_nick));
    }

    @Test
    public void changeCityReloadsForThatCity() {
        open();
        SearchRelData city = new SearchRelData();
        city.setCity_cn("南京");
        city.setCity_en("Nanjing");
        EventBus.getDefault().post(new EventCenter<>(EventCode.ChangeCity, city));
        // "5" is the city id the test expects for 南京; the English title comes from the
        // SearchRelData that was posted.
        AppTestSupport.waitFor(() -> "5".equals(MyApp.cityId));
        assertEquals("南京", text(R.id.tv_cityName_cn));
        assertEquals("Nanjing", text(R.id.tv_cityName_en));
    }

    @Test
    public void goCurrentCityRelocates() {
        open();
        // The fix changes after open(), so GoCurrentCity has to relocate and reload for 苏州 (id
        // "4").
        AppTestSupport.setLocation("31.299", "120.5853", "苏州市");
        EventBus.getDefault().post(new EventCenter(EventCode.GoCurrentCity));
        AppTestSupport.waitFor(() -> "4".equals(MyApp.cityId));
        assertEquals("苏州", text(R.id.tv_cityName_cn));
    }

    @Test
    public void searchBarOpensSearchWithPosition() {
        open();
        home.findViewById(R.id.layout_search).performClick();
        Intent intent = started(SearchActivity.class);
        // Search receives the raw fix strings and the full city name, with its suffix.
        assertEquals("30.2741", intent.getStringExtra("lat"));
        assertEquals("120.1551", intent.getStringExtra("lng"));
        assertEquals("杭州市", intent.getStringExtra("currentCity"));
    }
}
