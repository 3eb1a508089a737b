/*
 * Tests the profile screen MyInfoActivity for a user newly logged in on the stub server before
 * each test. AccountSteps starts and follows the screens, and tearDown closes all of them before
 * stopping the server. One test reads the stored profile into the fields and follows each row to
 * its screen with the expected extra. One feeds a picked PNG back as an activity result and checks
 * both the stored picture path and the image shown. One logs out from the home screen and checks
 * that the stored user and the home header are cleared.
 */
package com.dorlavex.smallbug;

import static com.dorlavex.smallbug.AccountSteps.expectToast;
import static com.dorlavex.smallbug.AccountSteps.started;
import static com.dorlavex.smallbug.AccountSteps.tap;
import static com.dorlavex.smallbug.AccountSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brisavio.common.baseUtils.localData.LoginDataUtil;
import com.dorlavex.smallbug.main.MainActivity;
import com.dorlavex.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class MyInfoActivityTest {
    private final AccountSteps steps = new AccountSteps();
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        AppTestSupport.loginNewUser(app, "13800000005", "henry");
    }

    @After
    public void tearDown() {
        steps.closeAll();
        server.stop();
    }

    @Test
    public void showsStoredProfileAndItsRowsOpenTheirScreens() {
        MyInfoActivity info = steps.start(MyInfoActivity.class, null);
        assertEquals("henry", text(info, R.id.tv_username));
        assertEquals("13800000005", text(info, R.id.tv_tel));
        assertEquals("未设置", text(info, R.id.tv_sex));

        tap(info, R.id.tv_nick);
        // The new user was given no nickname, so the nick extra is empty.
        assertEquals("", started(info, ChangeNickNameActivity.class).getStringExtra("nick"));
        // The phone row is tapped through tv_tel's parent view, and the password row through the
        // first child of ll_password.
        tap((View) info.findViewById(R.id.tv_tel).getParent());
        assertEquals("13800000005", started(info, ChangeTelActivity.class).getStringExtra("phone"));
        tap(((ViewGroup) info.findViewById(R.id.ll_password)).getChildAt(0));
        started(info, ChangePwdActivity.class);
    }

    @Test
    public void headerPicksPictureAndUploadsIt() throws IOException {
        MyInfoActivity info = steps.start(MyInfoActivity.class, null);
        ImageView head = info.findViewById(R.id.iv_head);
        tap(info, R.id.rl_header);
        ShadowActivity.IntentForResult picker = shadowOf(info).getNextStartedActivityForResult();
        // The header tap asks for content with ACTION_GET_CONTENT and expects a result back.
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());

        File png = new File(app.getCacheDir(), "face.png");
        // The 7 by 5 picture is not square, so showsPictureOfShape can tell it apart from the
        // square default.
        Bitmap bitmap = Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picked file comes back as the result's data URI, the way a content picker returns
        // it.
        shadowOf(info).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        expectToast("修改成功！");

        String stored = LoginDataUtil.getLoginData(app).getHeadpic();
        // The stored path is passed as the message, so a failure shows what was actually saved.
        assertTrue(stored, stored.startsWith("uploads/"));
        // The image loads asynchronously, so the test polls the ImageView's drawable instead of
        // checking it once.
        AppTestSupport.waitFor(() -> showsPictureOfShape(head.getDrawable(), 7, 5));
    }

    @Test
    public void logoutClearsUserAndReturnsHomeLoggedOut() {
        MainActivity home = steps.home();
        // The profile is opened from this home screen so the test can check that same screen's
        // header after logout.
        tap(home, R.id.iv_head);
        MyInfoActivity info = steps.next(home, MyInfoActivity.class);
        tap(info, R.id.btn_login_out);

        assertNull(LoginDataUtil.getLoginData(app));
        // MainActivity.isLogin is static, so it is read straight from the class.
        assertFalse(MainActivity.isLogin);
        assertEquals("未登录", text(home, R.id.tv_nick));
        started(info, MainActivity.class);
    }

    /** Glide fits the picture to the view, so its shape tells it from the server's square default. */
    private static boolean showsPictureOfShape(Drawable drawable, int width, int height) {
        if (!(drawable instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // The ratios are cross-multiplied to avoid division: a 14 by 10 bitmap gives 14 * 5 = 70 =
        // 10 * 7 and matches, while a square of side s gives s * 5 against s * 7 and fails for any
        // s above zero.
        return bitmap.getWidth() * height == bitmap.getHeight() * width;
    }
}
