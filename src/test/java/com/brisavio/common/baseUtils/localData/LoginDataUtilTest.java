/*
 * Walks a stored login through one cycle in a fresh Robolectric application. Nothing is stored at
 * first. A saved bean is then read back with its fields and a logged-in state, and logout clears
 * both.
 */
package com.brisavio.common.baseUtils.localData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.brisavio.bean.LoginBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginDataUtilTest {

    @Test
    public void storedLoginIsReadBackUntilLogout() {
        Context context = RuntimeEnvironment.getApplication();
        // A fresh application has nothing stored, so it starts logged out with no data.
        assertFalse(LoginDataUtil.getLoginState(context));
        assertNull(LoginDataUtil.getLoginData(context));

        LoginBean bean = new LoginBean();
        bean.setUserid("7");
        bean.setNickname("小虫");
        LoginDataUtil.setLoginData(context, bean);
        assertTrue(LoginDataUtil.getLoginState(context));
        // Each read goes back to storage, which must return the same user id and nickname that
        // were saved.
        assertEquals("7", LoginDataUtil.getLoginData(context).getUserid());
        assertEquals("小虫", LoginDataUtil.getLoginData(context).getNickname());

        // Logout restores the state from before any save.
        LoginDataUtil.loginOut(context);
        assertFalse(LoginDataUtil.getLoginState(context));
        assertNull(LoginDataUtil.getLoginData(context));
    }
}
