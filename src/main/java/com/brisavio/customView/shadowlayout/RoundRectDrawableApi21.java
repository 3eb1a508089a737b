/*
 * Draws a rounded card in the colour for its current state. It reports the same rounded rect as
 * its outline, and the platform draws the shadow from that outline. The bounds are shrunk by the
 * padding and by a multiple of the radius when setPadding asks for it. Both draw and getOutline
 * recompute the bounds, so the outline always matches the drawn shape.
 */
package com.brisavio.customView.shadowlayout;

import android.annotation.TargetApi;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;

/**
 * Rounded card for API 21+, where the platform draws the shadow from the outline.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class RoundRectDrawableApi21 extends Drawable {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    /**
     * The float rect is for drawing; the rounded int copy feeds Outline.setRoundRect.
     */
    private final RectF mBoundsF = new RectF();
    private final Rect mBoundsI = new Rect();
    private final ColorStateList mBackground;
    private final float mRadius;
    private float mPadding;
    /**
     * Both insets are off until setPadding is called.
     */
    private boolean mInsetForPadding;
    private boolean mInsetForRadius;

    public RoundRectDrawableApi21(ColorStateList background, float radius) {
        mBackground = background;
        mRadius = radius;
    }

    /** The card is drawn inset by padding (and the corner inset) when asked to. */
    public void setPadding(float padding, boolean insetForPadding, boolean insetForRadius) {
        mPadding = padding;
        mInsetForPadding = insetForPadding;
        mInsetForRadius = insetForRadius;
        // This redraws with the new insets.
        invalidateSelf();
    }

    private void updateBounds() {
        mBoundsF.set(getBounds());
        // With bounds (0,0,100,60), padding 8 and only the padding inset on, inset is 8, giving
        // (8,8,92,52).
        float inset = (mInsetForPadding ? mPadding : 0) + (mInsetForRadius ? RoundRectDrawableWithShadow.CORNER_INSET * mRadius : 0);
        mBoundsF.inset(inset, inset);
        // The int rect is rounded from the float rect, so the outline can differ from the drawn
        // card by under a pixel.
        mBoundsF.round(mBoundsI);
    }

    @Override
    public void draw(Canvas canvas) {
        updateBounds();
        // The colour follows the drawable state, and the default colour is used when no state
        // matches.
        mPaint.setColor(mBackground.getColorForState(getState(), mBackground.getDefaultColor()));
        canvas.drawRoundRect(mBoundsF, mRadius, mRadius, mPaint);
    }

    @Override
    public void getOutline(Outline outline) {
        updateBounds();
        outline.setRoundRect(mBoundsI, mRadius);
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha and colour filter go to the paint, so they apply on the next draw.
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent, because the corners outside the rounded rect are left undrawn.
        return PixelFormat.TRANSLUCENT;
    }
}
