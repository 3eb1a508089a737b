/*
 * Tests the forgotten-password screen. It has a code step (ll_get_code) and a password step
 * (ll_change_pwd); verify moves from the first to the second. setUp registers "carol" with a
 * phone, logs out and opens the screen. img_mail and img_tel switch the account field between
 * email and phone modes. The success tests set a new password and prove it by logging in; the
 * refusal tests walk each step's checks in order. As serverRefusesWrongCodeWhenThePasswordIsSaved
 * shows, a mistyped code still reaches the password step and is only refused when the password is
 * committed.
 */
package com.dorlavex.smallbug;

import static com.dorlavex.smallbug.AccountSteps.expectToast;
import static com.dorlavex.smallbug.AccountSteps.pause;
import static com.dorlavex.smallbug.AccountSteps.sentCode;
import static com.dorlavex.smallbug.AccountSteps.tap;
import static com.dorlavex.smallbug.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;

import com.brisavio.common.baseUtils.localData.LoginDataUtil;
import com.dorlavex.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ForgetPwdActivityTest {
    private final AccountSteps steps = new AccountSteps();
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;
    private ForgetPwdActivity forget;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        AppTestSupport.loginNewUser(app, "13800000003", "carol");
        // Logging out after registering leaves the account on the server but not in local login
        // data, so the later login is a real one.
        LoginDataUtil.loginOut(app);
        forget = steps.start(ForgetPwdActivity.class, null);
    }

    @After
    public void tearDown() {
        steps.closeAll();
        server.stop();
    }

    @Test
    public void phoneCodeResetsPasswordAndTheNewOneLogsIn() {
        verify("13800000003");
        setNewPassword("abcd1234");
        // A successful reset starts LoginActivity, which steps.next picks up so the new password
        // can be typed into it.
        LoginActivity login = steps.next(forget, LoginActivity.class);
        type(login, R.id.edt_username, "13800000003");
        type(login, R.id.edt_password, "abcd1234");
        tap(login, R.id.btn_login);
        expectToast("登录成功");
        assertTrue(login.isFinishing());
        assertEquals("carol", LoginDataUtil.getLoginData(app).getUsername());
    }

    @Test
    public void emailCodeResetsPassword() {
        AppTestSupport.post("app=email_code&email=dan@example.com");
        String code = AppTestSupport.sentCode("dan@example.com");
        // Registering "dan" by email gives an account that can only be reached through the email
        // mode.
        AppTestSupport.post("app=reg_email&email=dan@example.com&code=" + code + "&username=dan&password=123456");
        // img_mail switches to email mode; verify still types into edt_tel_num, so the email
        // address goes into that same field.
        tap(forget, R.id.img_mail);
        verify("dan@example.com");
        setNewPassword("abcd1234");
        steps.next(forget, LoginActivity.class);
        assertEquals("1", AppTestSupport.post("app=login&username=dan&password=abcd1234").getString("code"));
    }

    @Test
    public void codeStepRefusesEmptyAccountUnknownPhoneAndMissingOrWrongCode() {
        // The empty-account message depends on the mode, so it is checked once in phone mode and
        // once in email mode.
        tap(forget, R.id.tv_get_code);
        expectToast("手机号不能为空！");
        pause();
        tap(forget, R.id.img_mail);
        tap(forget, R.id.tv_get_code);
        expectToast("邮箱不能为空！");
        // Back in phone mode, the code-entry checks are tried before any code has been sent.
        tap(forget, R.id.img_tel);
        tap(forget, R.id.btn_change);
        expectToast("请输入验证码！");
        type(forget, R.id.edt_code, "123456");
        tap(forget, R.id.btn_change);
        expectToast("请先发送验证码！");
        pause();
        // A well-formed number that was never registered is refused before any code is sent.
        type(forget, R.id.edt_tel_num, "13900000000");
        tap(forget, R.id.tv_get_code);
        expectToast("该手机号未注册");
        // codeSent is read by reflection to show that the refused request did not mark a code as
        // sent.
        assertFalse(ReflectionHelpers.getField(forget, "codeSent"));
    }

    @Test
    public void serverRefusesWrongCodeWhenThePasswordIsSaved() {
        // The "0" typo still passes the code step, since verify's visibility assertions hold.
        verify("13800000003", "0");
        type(forget, R.id.edt_password, "abcd1234");
        type(forget, R.id.edt_password_confirm, "abcd1234");
        tap(forget, R.id.btn_commit);
        expectToast("验证码错误");
        // No screen is started after the refusal, and the old password 123456 still logs in, so
        // nothing was changed on the server.
        assertNull(shadowOf(forget).getNextStartedActivity());
        assertEquals("1", AppTestSupport.post("app=login&username=carol&password=123456").getString("code"));
    }

    @Test
    public void passwordStepRefusesEmptyBadPasswordsAndMismatch() {
        verify("13800000003");
        tap(forget, R.id.btn_commit);
        expectToast("密码不能为空！");
        // Both values are refused by the format check; retyping edt_password keeps the
        // confirmation empty, so only this rule fires.
        for (String bad : new String[]{"abc123", "12345678"}) {
            type(forget, R.id.edt_password, bad);
            tap(forget, R.id.btn_commit);
            expectToast("密码输入不符合规范!");
        }
        type(forget, R.id.edt_password, "abcd1234");
        tap(forget, R.id.btn_commit);
        expectToast("请再次确认密码！");
        type(forget, R.id.edt_password_confirm, "abcd12345");
        tap(forget, R.id.btn_commit);
        expectToast("两次密码输入不一致！");
        assertNull(shadowOf(forget).getNextStartedActivity());
    }

    /** Sends the code to the account and types it: the password fields show. */
    private void verify(String account) {
        verify(account, "");
    }

    /**
     * typo is appended to the code that was sent; the final assertions show the screen has swapped
     * to the password step whatever the typo is.
     */
    private void verify(String account, String typo) {
        type(forget, R.id.edt_tel_num, account);
        tap(forget, R.id.tv_get_code);
        expectToast("验证码发送成功");
        type(forget, R.id.edt_code, sentCode(forget, account) + typo);
        tap(forget, R.id.btn_change);
        assertEquals(View.VISIBLE, forget.findViewById(R.id.ll_change_pwd).getVisibility());
        assertEquals(View.GONE, forget.findViewById(R.id.ll_get_code).getVisibility());
    }

    /**
     * Types the same text into both fields and commits. Callers then expect LoginActivity to have
     * been started by the successful reset.
     */
    private void setNewPassword(String password) {
        type(forget, R.id.edt_password, password);
        type(forget, R.id.edt_password_confirm, password);
        tap(forget, R.id.btn_commit);
        expectToast("修改密码成功！");
    }
}
