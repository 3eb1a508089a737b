/*
 * Robolectric tests of the nickname-change screen, run against a stub server that is started fresh
 * for each test and stopped afterwards. setUp registers and logs in a new user and clears
 * MainActivity's static nickName. The tests then drive the screens through the AccountSteps
 * helpers. The first test walks from home to the profile screen and then to the change screen, and
 * checks that the new name reaches both screens' views and the stored login data. The second test
 * opens the change screen directly and checks that submitting with no name is refused.
 */
package com.dorlavex.smallbug;

import static com.dorlavex.smallbug.AccountSteps.expectToast;
import static com.dorlavex.smallbug.AccountSteps.tap;
import static com.dorlavex.smallbug.AccountSteps.text;
import static com.dorlavex.smallbug.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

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
public class ChangeNickNameActivityTest {
    private final AccountSteps steps = new AccountSteps();
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        AppTestSupport.loginNewUser(app, "13800000006", "frank");
        // MainActivity.nickName is static, so it outlives a test; clearing it stops a name left by
        // an earlier test from satisfying the home-screen assertion.
        MainActivity.nickName = "";
    }

    @After
    public void tearDown() {
        steps.closeAll();
        server.stop();
    }

    @Test
    public void newNameShowsOnHomeAndProfile() {
        MainActivity home = steps.home();
        tap(home, R.id.iv_head);
        MyInfoActivity info = steps.next(home, MyInfoActivity.class);
        tap(info, R.id.tv_nick);
        ChangeNickNameActivity change = steps.next(info, ChangeNickNameActivity.class);
        type(change, R.id.edt_nick_name, "小飞");
        tap(change, R.id.btn_change);
        expectToast("修改成功！");

        // Only the change screen finishes; home and info stay held by steps, so their tv_nick
        // views can still be read to prove they were refreshed in place.
        assertTrue(change.isFinishing());
        assertEquals("小飞", text(home, R.id.tv_nick));
        assertEquals("小飞", text(info, R.id.tv_nick));
        assertEquals("小飞", LoginDataUtil.getLoginData(app).getNickname());
    }

    @Test
    public void refusesEmptyName() {
        ChangeNickNameActivity change = steps.start(ChangeNickNameActivity.class,
                new Intent(app, ChangeNickNameActivity.class).putExtra("nick", ""));
        tap(change, R.id.btn_change);
        expectToast("请输入你的昵称！");
        assertFalse(change.isFinishing());
    }
}
