/*
 * Static helpers for null checks, image URLs and display text.
 */
package com.brisavio.common.baseUtils;

import android.text.TextUtils;

import java.util.Locale;

/**
 * 常用工具
 */
public class Utils {

    /**
     * This returns its argument so the check can be used inline.
     */
    public static <T> T checkNotNull(T obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
        return obj;
    }

    /**
     * 服务器返回的图片相对路径转成完整地址
     */
    public static String getImgUrl(String path) {
        // This is plain concatenation with no separator added, so path must fit IMAGE_URL as
        // given, and a null path appends "null".
        return Constants.IMAGE_URL + path;
    }

    /**
     * 距离（米）转成显示文字，不足1km按米显示；gps为true时是距当前位置，否则是距所选城市中心
     */
    public static String changeDis(boolean gps, String dis) {
        if (TextUtils.isEmpty(dis)) {
            return "";
        }
        // Text that is not a number throws NumberFormatException.
        float meter = Float.parseFloat(dis);
        // "850.6" gives "851m" and "1234" gives "1.2km". Rounding can also produce "1000m" for
        // "999.6". Locale.CHINA keeps the decimal point as '.'.
        String text = meter < 1000 ? Math.round(meter) + "m" : String.format(Locale.CHINA, "%.1fkm", meter / 1000);
        return (gps ? "距您" : "距市中心") + text;
    }

    /**
     * 评分文字转数字，空为0
     */
    public static float floatUtils(String str) {
        // Empty or null gives 0; text that is not a number throws.
        return TextUtils.isEmpty(str) ? 0 : Float.parseFloat(str);
    }

    /**
     * null显示为空字符串
     */
    public static String stringUtils(String str) {
        return str == null ? "" : str;
    }

    /**
     * 类型名称：1 餐厅 2 景点 3 购物点 4 酒店
     */
    public static String getStyleName(int type) {
        // Any code outside 1 to 4 gives an empty string.
        switch (type) {
            case 1:
                return "餐厅";
            case 2:
                return "景点";
            case 3:
                return "购物点";
            case 4:
                return "酒店";
            default:
                return "";
        }
    }
}
