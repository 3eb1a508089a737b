/*
 * Saves the login bean as JSON under one key in private preferences. The presence of that key is
 * the login state, and removing it logs out.
 */
package com.brisavio.common.baseUtils.localData;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.brisavio.bean.LoginBean;

/**
 * 登录信息以JSON保存在SharedPreferences中，有保存的信息即为已登录
 */
public class LoginDataUtil {

    private static final String SP_NAME = "login_data";
    private static final String KEY_LOGIN = "login";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void setLoginData(Context context, LoginBean bean) {
        // Each save replaces the whole stored bean.
        getSp(context).edit().putString(KEY_LOGIN, JSON.toJSONString(bean)).apply();
    }

    /** 未登录时返回null */
    public static LoginBean getLoginData(Context context) {
        String json = getSp(context).getString(KEY_LOGIN, null);
        // A null value means nothing was saved, so there is nothing to parse.
        return json == null ? null : JSON.parseObject(json, LoginBean.class);
    }

    public static boolean getLoginState(Context context) {
        // This checks that the key exists and does not parse the data.
        return getSp(context).contains(KEY_LOGIN);
    }

    public static void loginOut(Context context) {
        // Removing the key makes getLoginState false and getLoginData null.
        getSp(context).edit().remove(KEY_LOGIN).apply();
    }
}
