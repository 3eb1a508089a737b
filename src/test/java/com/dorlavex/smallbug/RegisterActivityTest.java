/*
 * Tests the two-step sign-up. RegisterActivity takes a phone number or email and a code, then
 * RegisterNextActivity takes a username and password and finishes by logging in and opening
 * MainActivity. setUp starts the stub server and clears any stored login, so each test begins
 * logged out; AccountSteps starts the screens, follows to the next one and closes them all in
 * tearDown. sentCode supplies the code to type for an account. Tests cover both account kinds, the
 * checks on the first screen, a wrong code that is refused only at the second step, and the local
 * checks of the second step.
 */
package com.dorlavex.smallbug;

import static com.dorlavex.smallbug.AccountSteps.expectToast;
import static com.dorlavex.smallbug.AccountSteps.pause;
import static com.dorlavex.smallbug.AccountSteps.sentCode;
import static com.dorlavex.smallbug.AccountSteps.started;
import static com.dorlavex.smallbug.AccountSteps.tap;
import static com.dorlavex.smallbug.AccountSteps.text;
import static com.dorlavex.smallbug.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.text.InputType;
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

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    private final AccountSteps steps = new AccountSteps();
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        LoginDataUtil.loginOut(app);
    }

    @After
    public void tearDown() {
        steps.closeAll();
        server.stop();
    }

    @Test
    public void phoneCodeThenUsernameRegistersAndLogsIn() {
        RegisterActivity register = steps.start(RegisterActivity.class, null);
        type(register, R.id.edt_tel_num, "13800000002");
        tap(register, R.id.tv_send_code);
        // Sending disables the button and starts a countdown at 60s; waiting for 59s shows the
        // countdown actually ticks.
        assertFalse(register.findViewById(R.id.tv_send_code).isEnabled());
        assertEquals("60s", text(register, R.id.tv_send_code));
        expectToast("验证码发送成功");
        AppTestSupport.waitFor(() -> "59s".equals(text(register, R.id.tv_send_code)));
        type(register, R.id.edt_code, sentCode(register, "13800000002"));
        tap(register, R.id.btn_register);

        finishRegistration(steps.next(register, RegisterNextActivity.class), "bob");
        assertEquals("13800000002", LoginDataUtil.getLoginData(app).getPhone());
        // A fresh login with the chosen password returns code 1, which shows the account exists on
        // the server with that password.
        assertEquals("1", AppTestSupport.post("app=login&username=13800000002&password=abcd1234").getString("code"));
    }

    @Test
    public void emailCodeThenUsernameRegistersAndLogsIn() {
        RegisterActivity register = steps.start(RegisterActivity.class, null);
        // img_mail switches the field to email input, which the assertion checks through its input
        // type.
        tap(register, R.id.img_mail);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
                ((EditText) register.findViewById(R.id.edt_tel_num)).getInputType());
        type(register, R.id.edt_tel_num, "bob@example.com");
        tap(register, R.id.tv_send_code);
        type(register, R.id.edt_code, sentCode(register, "bob@example.com"));
        tap(register, R.id.btn_register);

        finishRegistration(steps.next(register, RegisterNextActivity.class), "bob");
        assertEquals("1", AppTestSupport.post("app=login&username=bob@example.com&password=abcd1234").getString("code"));
    }

    @Test
    public void sendCodeRefusesEmptyAccountBadPhoneAndBadEmail() {
        RegisterActivity register = steps.start(RegisterActivity.class, null);
        tap(register, R.id.tv_send_code);
        expectToast("请输入注册账号");
        // pause() separates two toast checks in a row.
        pause();
        // A number starting with 2 fails the phone check, while 13800000002 passes it.
        type(register, R.id.edt_tel_num, "23800000002");
        tap(register, R.id.tv_send_code);
        expectToast("请输入正确手机号");
        pause();
        tap(register, R.id.img_mail);
        // An address with no dot after the @ fails the email check.
        type(register, R.id.edt_tel_num, "bob@example");
        tap(register, R.id.tv_send_code);
        expectToast("请输入正确邮箱格式");
    }

    @Test
    public void nextRefusesEmptyFieldsAndUnsentCodeThenServerRefusesWrongCodeAndBackLeaves() {
        RegisterActivity register = steps.start(RegisterActivity.class, null);
        tap(register, R.id.btn_register);
        expectToast("请输入注册账号！");
        pause();
        type(register, R.id.edt_tel_num, "13800000002");
        tap(register, R.id.btn_register);
        expectToast("请输入验证码！");
        pause();
        type(register, R.id.edt_code, "123456");
        tap(register, R.id.btn_register);
        // A typed code is refused until one has been sent from this screen.
        expectToast("请先发送验证码！");
        tap(register, R.id.tv_send_code);
        // Adding one digit makes the code wrong, yet the first screen accepts it; only the server
        // rejects it, at the second step.
        type(register, R.id.edt_code, sentCode(register, "13800000002") + "0");
        pause();
        tap(register, R.id.btn_register);
        RegisterNextActivity next = steps.next(register, RegisterNextActivity.class);
        type(next, R.id.edt_username, "bob");
        type(next, R.id.edt_password, "abcd1234");
        type(next, R.id.edt_password_confirm, "abcd1234");
        tap(next, R.id.btn_change);
        expectToast("验证码错误");
        // No screen is started after the refusal, and back then finishes the step.
        assertNull(shadowOf(next).getNextStartedActivity());
        next.onBackPressed();
        assertTrue(next.isFinishing());
    }

    @Test
    public void passwordStepRefusesEmptyFieldsBadPasswordsAndMismatch() {
        // The step is started directly with the phoneOrEmail extra, because the checks below are
        // made on the device without needing a code.
        RegisterNextActivity next = steps.start(RegisterNextActivity.class,
                new Intent(app, RegisterNextActivity.class).putExtra("phoneOrEmail", "13800000002"));
        tap(next, R.id.btn_change);
        expectToast("用户名不能为空！");
        type(next, R.id.edt_username, "bob");
        tap(next, R.id.btn_change);
        expectToast("密码不能为空！");
        // A six-character password and a letters-only one are both refused, while abcd1234 goes on
        // to the confirm check.
        for (String bad : new String[]{"abc123", "abcdefgh"}) {
            type(next, R.id.edt_password, bad);
            tap(next, R.id.btn_change);
            expectToast("密码输入不符合规范!");
        }
        type(next, R.id.edt_password, "abcd1234");
        tap(next, R.id.btn_change);
        expectToast("请再次确认密码！");
        // The confirm value differs only by a trailing digit.
        type(next, R.id.edt_password_confirm, "abcd12345");
        tap(next, R.id.btn_change);
        expectToast("两次密码输入不一致！");
        assertNull(shadowOf(next).getNextStartedActivity());
    }

    /**
     * The shared last step fills the username and matching passwords, then expects the success
     * toast, a started MainActivity and the username in stored login data.
     */
    private void finishRegistration(RegisterNextActivity next, String username) {
        type(next, R.id.edt_username, username);
        type(next, R.id.edt_password, "abcd1234");
        type(next, R.id.edt_password_confirm, "abcd1234");
        tap(next, R.id.btn_change);
        expectToast("注册成功");
        started(next, MainActivity.class);
        assertEquals(username, LoginDataUtil.getLoginData(app).getUsername());
    }
}
