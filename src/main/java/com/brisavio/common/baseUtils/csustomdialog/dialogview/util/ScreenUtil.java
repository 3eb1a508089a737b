/*
 * Converts dp to pixels and reads the screen width and navigation bar height.
 */
package com.brisavio.common.baseUtils.csustomdialog.dialogview.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * 屏幕尺寸
 */
public class ScreenUtil {

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncation rounds to the nearest pixel. For example, 10dp at density
        // 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** 底部导航栏高度，没有时为0 */
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the resource is missing.
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // This is the system's dimension value even when no bar is shown on screen.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
