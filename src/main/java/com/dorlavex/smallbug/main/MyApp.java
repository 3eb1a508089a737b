/*
 * Application entry point that runs BaseApp's startup, then initializes MobSDK; also holds two
 * app-wide static city strings that start empty.
 */
package com.dorlavex.smallbug.main;

import com.brisavio.common.base.BaseApp;
import com.mob.MobSDK;

public class MyApp extends BaseApp{
    public static String currentCity = "";
    public static String cityId = "";

    @Override
    public void onCreate() {
        super.onCreate();
        MobSDK.init(this);
    }
}
