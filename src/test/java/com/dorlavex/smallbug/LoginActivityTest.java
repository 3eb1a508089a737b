/*
 * Tests the login screen: password login and its refusals, clearing the username, the password
 * visibility toggle, the forgot-password and register links, and sign-in through QQ, WeChat and
 * Weibo. Each test starts its own stub server and resets MainActivity's static isLogin and
 * nickName. For third-party sign-in, authorize fills the sign-in dialog's two fields and presses
 * OK. waitStarted then polls, because the screen starts the next activity later. A first sign-in
 * leads to RegisterNextActivity, where the user picks a username or backs out to take a generated
 * one; a repeat sign-in with the same id logs straight in.
 */
package com.dorlavex.smallbug;

import static com.dorlavex.smallbug.AccountSteps.expectToast;
import static com.dorlavex.smallbug.AccountSteps.started;
import static com.dorlavex.smallbug.AccountSteps.tap;
import static com.dorlavex.smallbug.AccountSteps.text;
import static com.dorlavex.smallbug.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.brisavio.common.baseUtils.localData.LoginDataUtil;
import com.dorlavex.smallbug.main.MainActivity;
import com.dorlavex.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private final AccountSteps steps = new AccountSteps();
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        // Both fields are static and survive between tests, so they are reset to keep the home
        // screen from starting as logged in.
        MainActivity.isLogin = false;
        MainActivity.nickName = "";
    }

    @After
    public void tearDown() {
        steps.closeAll();
        server.stop();
    }

    @Test
    public void passwordLoginStoresUserUpdatesHomeAndCloses() {
        AppTestSupport.loginNewUser(app, "13800000001", "alice");
        // Registering logs the user in, so the login data is cleared to make the login screen do a
        // real login.
        LoginDataUtil.loginOut(app);
        MainActivity home = steps.home();
        tap(home, R.id.iv_head);
        LoginActivity login = steps.next(home, LoginActivity.class);
        type(login, R.id.edt_username, "alice");
        type(login, R.id.edt_password, "123456");
        tap(login, R.id.btn_login);
        expectToast("登录成功");

        assertTrue(login.isFinishing());
        assertEquals("alice", LoginDataUtil.getLoginData(app).getUsername());
        // The home screen that opened the login shows the name after the login screen finishes,
        // without being restarted.
        assertEquals("alice", text(home, R.id.tv_nick));
    }

    @Test
    public void loginRefusesEmptyFieldsAndWrongPassword() {
        AppTestSupport.loginNewUser(app, "13800000001", "alice");
        LoginDataUtil.loginOut(app);
        LoginActivity login = steps.start(LoginActivity.class, null);
        tap(login, R.id.btn_login);
        expectToast("用户名不能为空");
        type(login, R.id.edt_username, "alice");
        tap(login, R.id.btn_login);
        expectToast("密码不能为空");
        type(login, R.id.edt_password, "wrong1");
        tap(login, R.id.btn_login);
        // "wrong1" is not alice's password; the screen stays open and the stored state stays
        // logged out.
        expectToast("密码错误");
        assertFalse(login.isFinishing());
        assertFalse(LoginDataUtil.getLoginState(app));
    }

    @Test
    public void clearUsernameAndShowHidePassword() {
        LoginActivity login = steps.start(LoginActivity.class, null);
        EditText password = login.findViewById(R.id.edt_password);
        type(login, R.id.edt_username, "alice");
        tap(login, R.id.img_clear);
        assertEquals("", text(login, R.id.edt_username));
        tap(login, R.id.img_visible);
        // assertSame works because getInstance returns one shared object for each transformation
        // method; the first tap shows the text, and the second hides it again.
        assertSame(HideReturnsTransformationMethod.getInstance(), password.getTransformationMethod());
        tap(login, R.id.img_visible);
        assertSame(PasswordTransformationMethod.getInstance(), password.getTransformationMethod());
    }

    @Test
    public void forgotPasswordAndRegisterLinksOpenTheirScreens() {
        LoginActivity login = steps.start(LoginActivity.class, null);
        tap(login, R.id.tv_forget_pwd);
        // Each link is checked right after its own tap, so the second check sees only the register
        // screen.
        started(login, ForgetPwdActivity.class);
        tap(login, R.id.img_register);
        started(login, RegisterActivity.class);
    }

    @Test
    public void qqFirstLoginSetsUsernameThenLogsIn() {
        LoginActivity login = steps.start(LoginActivity.class, null);
        tap(login, R.id.img_QQ);
        // The id and name typed into the sign-in dialog become the third-party account the screen
        // then handles.
        authorize("qq-1", "小Q");
        Intent intent = waitStarted(login, RegisterNextActivity.class);
        // QQ sends key 2 and user_type 2; the Weibo test sees the same key with user_type 3, so
        // user_type is what tells the providers apart.
        assertEquals(2, intent.getIntExtra("key", 0));
        assertEquals(2, intent.getIntExtra("user_type", 0));

        // The captured intent is replayed into a new RegisterNextActivity, because the started one
        // is only recorded, not created.
        RegisterNextActivity next = steps.start(RegisterNextActivity.class, intent);
        type(next, R.id.edt_username, "qquser");
        type(next, R.id.edt_password, "abcd1234");
        type(next, R.id.edt_password_confirm, "abcd1234");
        tap(next, R.id.btn_change);
        expectToast("注册成功");
        started(next, MainActivity.class);
        assertEquals("qquser", LoginDataUtil.getLoginData(app).getUsername());
        // A direct login post with the chosen username and password proves the registration
        // reached the server.
        assertEquals("1", AppTestSupport.post("app=login&username=qquser&password=abcd1234").getString("code"));
    }

    @Test
    public void weChatFirstLoginBackTakesRandomNameAndNextLoginGoesStraightIn() {
        LoginActivity login = steps.start(LoginActivity.class, null);
        tap(login, R.id.img_WeChat);
        authorize("wx-1", "小微");
        RegisterNextActivity next = steps.start(RegisterNextActivity.class, waitStarted(login, RegisterNextActivity.class));
        // Backing out still registers, with a generated name that begins with "用户" instead of one
        // the user chose.
        next.onBackPressed();
        expectToast("注册成功");
        started(next, MainActivity.class);
        assertTrue(LoginDataUtil.getLoginData(app).getUsername().startsWith("用户"));

        LoginDataUtil.loginOut(app);
        // Signing in again with "wx-1" after logging out finds the existing account and logs in
        // directly, taking the nickname from the dialog's name field.
        tap(login, R.id.img_WeChat);
        authorize("wx-1", "小微");
        expectToast("登录成功");
        assertTrue(login.isFinishing());
        assertEquals("小微", LoginDataUtil.getLoginData(app).getNickname());
    }

    @Test
    public void weiboFromMoreDialogOpensFirstLoginRegistration() {
        LoginActivity login = steps.start(LoginActivity.class, null);
        tap(login, R.id.tv_more_login);
        // Weibo is reached only through the dialog opened by tv_more_login, so its button is
        // looked up in the latest dialog.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.img_Weibo));
        authorize("wb-1", "小博");
        Intent intent = waitStarted(login, RegisterNextActivity.class);
        assertEquals(2, intent.getIntExtra("key", 0));
        assertEquals(3, intent.getIntExtra("user_type", 0));
        // Nothing is stored yet, since registration has not been finished on RegisterNextActivity.
        assertNull(LoginDataUtil.getLoginData(app));
    }

    /** Types the account into the sign-in stand-in's dialog and presses OK. */
    private static void authorize(String id, String name) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        List<EditText> fields = new ArrayList<>();
        // The dialog's EditTexts are gathered in layout order; the code assumes the first takes
        // the id and the second the name.
        collect(dialog.getWindow().getDecorView(), fields);
        fields.get(0).setText(id);
        fields.get(1).setText(name);
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * Depth-first walk in child order, adding each EditText it meets; it does not look inside an
     * EditText.
     */
    private static void collect(View view, List<EditText> fields) {
        if (view instanceof EditText) {
            fields.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), fields);
            }
        }
    }

    private static Intent waitStarted(LoginActivity login, Class<?> type) {
        Intent[] intent = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the one-element array keeps it
        // for the caller instead of polling it a second time.
        AppTestSupport.waitFor(() -> (intent[0] = shadowOf(login).getNextStartedActivity()) != null);
        // The started class is checked by name from the intent's component before the intent is
        // returned.
        assertEquals(type.getName(), intent[0].getComponent().getClassName());
        return intent[0];
    }
}
