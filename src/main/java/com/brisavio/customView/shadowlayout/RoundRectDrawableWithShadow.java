package com.brisavio.customView.shadowlayout;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Rounded card with a soft shadow around it: the card sits inside the bounds, inset by the max
 * shadow size, and the shadow fades from the start color at the card edge to the end color at
 * shadowSize outside it.
 */
public class RoundRectDrawableWithShadow extends Drawable {

    // Inset that keeps content out of a rounded corner: (1 - cos 45°) of the radius
    static final float CORNER_INSET = 0.2929f;

    /**
     * Shared by every instance. draw() calls it with no null check, so it must be assigned before
     * the first draw.
     */
    static RoundRectHelper sRoundRectHelper;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private final Paint mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private final RectF mCardBounds = new RectF();
    private final RectF mShadowBounds = new RectF();
    private final ColorStateList mBackground;
    private final float mCornerRadius;
    private final float mShadowSize;
    private final float mMaxShadowSize;
    private final int mShadowStartColor;
    private final int mShadowEndColor;
    /**
     * Defaults to true, so the reported padding includes the corner inset unless this is turned
     * off.
     */
    private boolean mAddPaddingForCorners = true;

    public RoundRectDrawableWithShadow(Resources resources, ColorStateList background, float radius,
            float shadowSize, float maxShadowSize, int shadowStartColor, int shadowEndColor) {
        mBackground = background;
        mCornerRadius = radius;
        mShadowSize = shadowSize;
        mMaxShadowSize = maxShadowSize;
        mShadowStartColor = shadowStartColor;
        mShadowEndColor = shadowEndColor;
    }

    /**
     * Changes only what getMaxShadowAndCornerPadding reports. The shadow and card are drawn the
     * same either way.
     */
    public void setAddPaddingForCorners(boolean addPaddingForCorners) {
        mAddPaddingForCorners = addPaddingForCorners;
        invalidateSelf();
    }

    /** Room the shadow at its largest (and the corners, if added) takes on each side. */
    public void getMaxShadowAndCornerPadding(Rect into) {
        // Example: maxShadowSize 4 and radius 8 give ceil(4 + 0.2929 * 8) = ceil(6.34) = 7 per
        // side, or 4 without the corners.
        int padding = (int) Math.ceil(mMaxShadowSize + (mAddPaddingForCorners ? CORNER_INSET * mCornerRadius : 0));
        into.set(padding, padding, padding, padding);
    }

    @Override
    public void draw(Canvas canvas) {
        mCardBounds.set(getBounds());
        // The card is inset by the max shadow so the widest shadow still fits inside getBounds().
        // If shadowSize exceeds maxShadowSize, the outer rings reach past the bounds.
        mCardBounds.inset(mMaxShadowSize, mMaxShadowSize);
        // Outermost ring first; each ring nearer the card is drawn over it with a color nearer the start.
        for (int i = (int) Math.ceil(mShadowSize); i > 0; i--) {
            // Example: with shadowSize 3.5, i runs 4..1. Ratio 4/3.5 is clamped to the end color,
            // and i = 1 gives 0.29, near the start color. With shadowSize 0 the loop never runs,
            // so there is no division by zero.
            mShadowPaint.setColor(blend(mShadowStartColor, mShadowEndColor, i / mShadowSize));
            mShadowBounds.set(mCardBounds);
            mShadowBounds.inset(-i, -i);
            // The radius grows by i so each ring's corners stay concentric with the card's.
            sRoundRectHelper.drawRoundRect(canvas, mShadowBounds, mCornerRadius + i, mShadowPaint);
        }
        // Takes the color for the current drawable state, or the default color when no state
        // matches.
        mPaint.setColor(mBackground.getColorForState(getState(), mBackground.getDefaultColor()));
        sRoundRectHelper.drawRoundRect(canvas, mCardBounds, mCornerRadius, mPaint);
    }

    private static int blend(int from, int to, float ratio) {
        // Only the outermost ring can exceed 1, when shadowSize is not whole. i and shadowSize are
        // both positive here, so ratio is never below 0.
        ratio = Math.min(1, ratio);
        return Color.argb(
                Math.round(Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * ratio),
                Math.round(Color.red(from) + (Color.red(to) - Color.red(from)) * ratio),
                Math.round(Color.green(from) + (Color.green(to) - Color.green(from)) * ratio),
                Math.round(Color.blue(from) + (Color.blue(to) - Color.blue(from)) * ratio));
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        mShadowPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Always reported as translucent, because the shadow fades out and the rounded corners
        // leave uncovered pixels.
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Draws one rounded rectangle. The shadow rings and the card both go through it.
     */
    interface RoundRectHelper {
        void drawRoundRect(Canvas canvas, RectF bounds, float cornerRadius, Paint paint);
    }
}
