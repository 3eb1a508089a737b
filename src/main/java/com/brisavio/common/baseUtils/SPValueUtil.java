/*
 * Reads and writes boolean flags in one private SharedPreferences file.
 */
package com.brisavio.common.baseUtils;

import android.content.Context;

/**
 * SharedPreferences存取
 */
public class SPValueUtil {

    private static final String SP_NAME = "sp_value";

    public static boolean getBooleanValue(Context context, String key) {
        // A key that was never set reads as false.
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static void setBooleanValue(Context context, String key, boolean value) {
        // apply writes to disk in the background, but a later read in this process already sees
        // the new value.
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
