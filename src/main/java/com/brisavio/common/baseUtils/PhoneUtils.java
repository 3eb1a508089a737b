/*
 * Reads the app's version name and code from its own package info.
 */
package com.brisavio.common.baseUtils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用版本信息
 */
public class PhoneUtils {

    /**
     * The app's own package is installed, so a NameNotFoundException is rethrown as unchecked
     * instead of declared.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 版本名，如1.0 */
    public static String getSoftVersion(Context context) {
        return getPackageInfo(context).versionName;
    }

    /** 版本号 */
    public static int getSoftVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }
}
