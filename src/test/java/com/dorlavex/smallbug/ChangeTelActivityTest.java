/*
 * Tests the screen that both binds a first phone and changes an existing one. It is opened from
 * the home screen's bound-phone row and from the profile's phone row, with a different hint and
 * success toast for each. The first test registers a user by email, so the account starts with no
 * phone, then runs both paths through confirmNewPhone. That helper sends a code, types the code it
 * reads back, submits, and checks the stored phone. The second test logs in a phone user and walks
 * the screen's refusals in order. Each test has its own stub server.
 */
package com.dorlavex.smallbug;

import static com.dorlavex.smallbug.AccountSteps.expectToast;
import static com.dorlavex.smallbug.AccountSteps.pause;
import static com.dorlavex.smallbug.AccountSteps.sentCode;
import static com.dorlavex.smallbug.AccountSteps.tap;
import static com.dorlavex.smallbug.AccountSteps.text;
import static com.dorlavex.smallbug.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brisavio.bean.LoginBean;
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
public class ChangeTelActivityTest {
    private final AccountSteps steps = new AccountSteps();
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        steps.closeAll();
        server.stop();
    }

    @Test
    public void bindsPhoneFromHomeThenChangesItFromProfile() {
        // Registering by email yields an account without a phone, which is why the home row's
        // label is checked for the bind wording below.
        AppTestSupport.post("app=email_code&email=gina@example.com");
        String code = AppTestSupport.sentCode("gina@example.com");
        // The registration reply's "data" is a JSON array whose first LoginBean is stored as the
        // logged-in user, taking the place of a login step.
        LoginDataUtil.setLoginData(app, JSON.parseArray(AppTestSupport.post("app=reg_email&email=gina@example.com&code="
                + code + "&username=gina&password=123456").getString("data"), LoginBean.class).get(0));
        MainActivity home = steps.home();
        // The label is the tv_text inside the bound-phone row; it is kept in a variable so the
        // same view can be checked again after binding.
        TextView phoneRow = home.findViewById(R.id.layout_bound_phone).findViewById(R.id.tv_text);
        assertEquals("绑定手机", phoneRow.getText().toString());

        tap(home, R.id.layout_bound_phone);
        ChangeTelActivity bind = steps.next(home, ChangeTelActivity.class);
        assertEquals("请输入手机号", ((TextView) bind.findViewById(R.id.edt_tel_num)).getHint().toString());
        confirmNewPhone(bind, "13800000007", "绑定成功！");
        // The home screen changes its row label in place after the bind, without being restarted.
        assertEquals("修改手机", phoneRow.getText().toString());

        tap(home, R.id.iv_head);
        MyInfoActivity info = steps.next(home, MyInfoActivity.class);
        // The tap goes to the parent of tv_tel, the row that holds the phone text, rather than to
        // the text view itself.
        tap((View) info.findViewById(R.id.tv_tel).getParent());
        ChangeTelActivity change = steps.next(info, ChangeTelActivity.class);
        assertEquals("请输入新手机号", ((TextView) change.findViewById(R.id.edt_tel_num)).getHint().toString());
        confirmNewPhone(change, "13800000008", "修改成功！");
        assertEquals("13800000008", text(info, R.id.tv_tel));
        // Logging in with the new number as the username and the registration password shows the
        // server now links that phone to the account.
        assertEquals("1", AppTestSupport.post("app=login&username=13800000008&password=123456").getString("code"));
    }

    @Test
    public void refusesBadPhoneEmptyFieldsAndMissingOrWrongCode() {
        AppTestSupport.loginNewUser(app, "13800000007", "gina");
        ChangeTelActivity change = steps.start(ChangeTelActivity.class, null);
        // With the phone field still empty, the send-code tap is refused before anything is sent.
        tap(change, R.id.tv_send_code);
        expectToast("请输入正确手机号");
        tap(change, R.id.btn_change);
        expectToast("请输入手机号！");
        type(change, R.id.edt_tel_num, "13800000008");
        tap(change, R.id.btn_change);
        expectToast("请输入验证码！");
        // A code typed before any code was sent is refused with the send-first toast, not the
        // wrong-code toast.
        type(change, R.id.edt_code, "123456");
        tap(change, R.id.btn_change);
        expectToast("请先发送验证码！");
        pause();
        tap(change, R.id.tv_send_code);
        // Appending "0" to the code that was really sent makes it one digit too long, so the code
        // is sent but does not match.
        type(change, R.id.edt_code, sentCode(change, "13800000008") + "0");
        tap(change, R.id.btn_change);
        expectToast("验证码错误");
        assertFalse(change.isFinishing());
    }

    /**
     * Shared by the bind and change paths; only the success toast, passed as done, differs between
     * them. The helper checks that the screen finishes and that the phone stored in the login data
     * is the one typed.
     */
    private static void confirmNewPhone(ChangeTelActivity change, String phone, String done) {
        type(change, R.id.edt_tel_num, phone);
        tap(change, R.id.tv_send_code);
        expectToast("验证码发送成功");
        type(change, R.id.edt_code, sentCode(change, phone));
        tap(change, R.id.btn_change);
        expectToast(done);
        assertTrue(change.isFinishing());
        assertEquals(phone, LoginDataUtil.getLoginData(change).getPhone());
    }
}
