/*
 * Draws a view that has no parent into an ARGB_8888 bitmap of its natural size.
 */
package com.dorlavex.smallbug.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * 把未加入界面的 View 测量、摆放后画成 Bitmap，用作地图标记
 */
public class MapBitmapUtil {

    public static Bitmap getView(Context context, View view) {
        // UNSPECIFIED specs let the view take its wanted size; layout must follow before draw
        // gives the view its bounds.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // Math.max(1, ...) keeps createBitmap from throwing when a measured side is zero.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()), Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
