/*
 * Subclasses the hedgehog library RatingBar without adding any behavior, passing both constructor
 * forms straight to the parent.
 */
package com.dorlavex.smallbug.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 地图弹窗里的星级，即 hedgehog 的 RatingBar
 */
public class RatingBar extends com.hedgehog.ratingbar.RatingBar {

    public RatingBar(Context context) {
        super(context);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
