/*
 * Robolectric tests of the password-change screen. Each test starts its own stub server, registers
 * and logs in the user "erin", and opens the screen with no intent extras. The success test types
 * the old password, the new one and its confirmation, then proves the change through a direct
 * login post. The refusal test fills the fields one at a time, so each tap stops at the next check
 * in order: empty old, empty new, format, empty confirm, mismatch, and finally the server's
 * wrong-old-password answer.
 */
package com.dorlavex.smallbug;

import static com.dorlavex.smallbug.AccountSteps.expectToast;
import static com.dorlavex.smallbug.AccountSteps.tap;
import static com.dorlavex.smallbug.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorlavex.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChangePwdActivityTest {
    private final AccountSteps steps = new AccountSteps();
    private StubServer server;
    private ChangePwdActivity change;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        AppTestSupport.loginNewUser(RuntimeEnvironment.getApplication(), "13800000004", "erin");
        change = steps.start(ChangePwdActivity.class, null);
    }

    @After
    public void tearDown() {
        steps.closeAll();
        server.stop();
    }

    @Test
    public void changesPasswordAndCloses() {
        type(change, R.id.edt_password_old, "123456");
        type(change, R.id.edt_password_new, "abcd1234");
        type(change, R.id.edt_password_new_confirm, "abcd1234");
        tap(change, R.id.btn_change);
        expectToast("修改成功！");
        assertTrue(change.isFinishing());
        // The login post goes straight to the stub server, so a "1" code shows the new password
        // was saved there, not merely accepted by the screen.
        assertEquals("1", AppTestSupport.post("app=login&username=erin&password=abcd1234").getString("code"));
    }

    @Test
    public void refusesEmptyFieldsBadPasswordsMismatchAndWrongOldPassword() {
        tap(change, R.id.btn_change);
        expectToast("请填写当前密码！");
        // "654321" is not the password typed as the old one in the success test, so once every
        // local check passes, the server refuses it at the end.
        type(change, R.id.edt_password_old, "654321");
        tap(change, R.id.btn_change);
        expectToast("请填写新密码！");
        // Both values are refused by the format check, while "abcd1234" is accepted; retyping the
        // same field keeps the other fields empty, so only this rule fires.
        for (String bad : new String[]{"abc123", "ABCDEFGH"}) {
            type(change, R.id.edt_password_new, bad);
            tap(change, R.id.btn_change);
            expectToast("密码输入不符合规范!");
        }
        type(change, R.id.edt_password_new, "abcd1234");
        tap(change, R.id.btn_change);
        expectToast("再次确认密码！");
        // The confirmation differs from the new password only by one trailing character, enough to
        // trip the mismatch check.
        type(change, R.id.edt_password_new_confirm, "abcd12345");
        tap(change, R.id.btn_change);
        expectToast("两次密码输入不一致！");
        type(change, R.id.edt_password_new_confirm, "abcd1234");
        tap(change, R.id.btn_change);
        expectToast("原密码错误");
        // The screen stays open after the server refuses, so the user can correct the old
        // password.
        assertFalse(change.isFinishing());
    }
}
