/*
 * A LinearLayout that paints a rounded card background with a shadow behind its children.
 * initialize reads the styled attributes into the fields. buildShadowForApi17 then creates a
 * RoundRectDrawableWithShadow from them, sets it as the background and sets padding so the
 * children sit inside the shadow. Changing a shadow color or the elevation rebuilds the whole
 * drawable and padding the same way. While the view is pressed, dispatchTouchEvent animates the
 * elevation down and back up; each animation frame goes through setElevation and rebuilds the
 * background.
 */
package com.brisavio.customView.shadowlayout;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.brisavio.common.R;
import android.animation.ObjectAnimator;

public class ShadowLayout extends LinearLayout{

    private Context mContext;
    /**
     * Space between the card edge and the children before any shadow padding is added; each side
     * falls back to shadowContentPadding.
     */
    private final Rect mContentPadding = new Rect();
    /**
     * Start color of the shadow gradient passed to the drawable; 0 when the attribute is absent.
     */
    private int mShadowStartColor;
    private int mShadowEndColor;

    // Elevation the view animates down to while pressed
    private static final float MINELEVATION = 2;
    private static final int[] COLOR_BACKGROUND_ATTR = {android.R.attr.colorBackground};
    private ColorStateList backgroundColor; // cardview的背景色
    /**
     * Raised to match a larger elevation both in initialize and in setElevation.
     */
    private float maxElevation;
    private float radius;
    /**
     * Resting elevation from the attribute. setElevation takes a parameter of the same name and
     * leaves this field unchanged, so the press animation always returns to this value.
     */
    private float elevation;//阴影深度

    /**
     * Per side, whether the shadow padding is added to the content padding; all four default to
     * true.
     */
    private boolean cardUseCompatPaddingLeft = true;
    private boolean cardUseCompatPaddingTop = true;
    private boolean cardUseCompatPaddingRight = true;
    private boolean cardUseCompatPaddingBottom = true;

    private int defaultPadding;
    private String color1;
    private String color2;
    /**
     * When true, the press animation runs and every touch is reported as handled.
     */
    private boolean showClickAnimation = true;

    public int getmShadowStartColor() {
        return mShadowStartColor;
    }

    public void setmShadowStartColor(int mShadowStartColor) {
        this.mShadowStartColor = mShadowStartColor;
        // Rebuilds the background and padding so the new color shows at once.
        buildShadowForApi17(mContext,backgroundColor,radius,elevation,maxElevation);
    }

    public int getmShadowEndColor() {
        return mShadowEndColor;
    }

    public void setmShadowEndColor(int mShadowEndColor) {
        this.mShadowEndColor = mShadowEndColor;
        buildShadowForApi17(mContext,backgroundColor,radius,elevation,maxElevation);
    }

    public void setShowClickAnimation(boolean showClickAnimation) {
        this.showClickAnimation = showClickAnimation;
    }

    public ShadowLayout(Context context) {
        super(context);
        initialize(context, null, 0);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs, 0);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs, defStyleAttr);
    }

    static {
        // A static helper shared by every RoundRectDrawableWithShadow; it is set once when this
        // class loads, before any instance can draw.
        RoundRectDrawableWithShadow.sRoundRectHelper = new RoundRectDrawableWithShadow.RoundRectHelper() {
            @Override
            public void drawRoundRect(Canvas canvas, RectF bounds, float cornerRadius, Paint paint) {
                canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
            }
        };
    }

    private void initialize(Context context, AttributeSet attrs, int defStyleAttr) {
        this.mContext = context;
        TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.ShadowLayout);
        if (attr.hasValue(R.styleable.ShadowLayout_shadowBackgroundColor)) {
            backgroundColor = attr.getColorStateList(R.styleable.ShadowLayout_shadowBackgroundColor);
        } else {

            // There isn't one set, so we'll compute one based on the theme

            TypedArray aa = getContext().obtainStyledAttributes(COLOR_BACKGROUND_ATTR);
            // If the theme has no colorBackground this is 0, which has a brightness of 0 and so
            // selects the dark card color.
            final int themeColorBackground = aa.getColor(0, 0);
            aa.recycle();

            // If the theme colorBackground is light, use our own light color, otherwise dark
            final float[] hsv = new float[3];
            // The HSV value (brightness) decides. A white theme background has a value of 1.0,
            // which is above 0.5, so it gets the light card color; black has 0 and gets the dark
            // one.
            Color.colorToHSV(themeColorBackground, hsv);
            backgroundColor = ColorStateList.valueOf(hsv[2] > 0.5f
                    ? getResources().getColor(R.color.cardview_light_background)
                    : getResources().getColor(R.color.cardview_dark_background));
        }



        radius = attr.getDimension(R.styleable.ShadowLayout_shadowCornerRadius, 0);
        elevation = attr.getDimension(R.styleable.ShadowLayout_shadowElevation, 0);
        maxElevation = attr.getDimension(R.styleable.ShadowLayout_shadowMaxElevation, 0);
        defaultPadding = attr.getDimensionPixelSize(R.styleable.ShadowLayout_shadowContentPadding, 0);
        // Each side falls back to the shared padding: shadowContentPadding of 8px with only the
        // left side set to 4px gives 4, 8, 8, 8.
        mContentPadding.left = attr.getDimensionPixelSize(R.styleable.ShadowLayout_shadowContentPaddingLeft,
                defaultPadding);
        mContentPadding.top = attr.getDimensionPixelSize(R.styleable.ShadowLayout_shadowContentPaddingTop,
                defaultPadding);
        mContentPadding.right = attr.getDimensionPixelSize(R.styleable.ShadowLayout_shadowContentPaddingRight,
                defaultPadding);
        mContentPadding.bottom = attr.getDimensionPixelSize(R.styleable.ShadowLayout_shadowContentPaddingBottom,
                defaultPadding);
        mShadowStartColor = attr.getColor(R.styleable.ShadowLayout_shadowBackgroundStartColor, 0);
        mShadowEndColor = attr.getColor(R.styleable.ShadowLayout_shadowBackgroundEndColor, 0);

        cardUseCompatPaddingLeft = attr.getBoolean(R.styleable.ShadowLayout_cardUseCompatPaddingLeft, true);
        cardUseCompatPaddingTop = attr.getBoolean(R.styleable.ShadowLayout_cardUseCompatPaddingTop, true);
        cardUseCompatPaddingRight = attr.getBoolean(R.styleable.ShadowLayout_cardUseCompatPaddingRight, true);
        cardUseCompatPaddingBottom = attr.getBoolean(R.styleable.ShadowLayout_cardUseCompatPaddingBottom, true);

        // Keeps maxElevation at least as large as elevation so the drawable is sized for the
        // deepest shadow; for example, elevation 10 with max 4 becomes max 10.
        if (elevation > maxElevation) {
            maxElevation = elevation;
        }
        attr.recycle();
        // Runs after recycle because it only uses values already copied into fields.
        buildShadowForApi17(context, backgroundColor, radius, elevation, maxElevation);

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void buildShadowForApi21(Context context, ColorStateList backgroundColor, float radius, float elevation, float maxElevation) {
        final RoundRectDrawableApi21 background = new RoundRectDrawableApi21(backgroundColor, radius);
        this.setBackgroundDrawable(background);

        // Set clip to outline to support elevation on API 21+
        setClipToOutline(true);
        this.setElevation(elevation);
        background.setPadding(maxElevation, false, true);
        super.setPadding(mContentPadding.left, mContentPadding.top, mContentPadding.right, mContentPadding.bottom);
    }

    private void buildShadowForApi17(Context context, ColorStateList backgroundColor, float radius, float elevation, float maxElevation) {
        final RoundRectDrawableWithShadow background =
                new RoundRectDrawableWithShadow(
                        context.getResources(),
                        backgroundColor,
                        radius,
                        elevation,
                        maxElevation,
                        mShadowStartColor,
                        mShadowEndColor
                );
        this.setBackgroundDrawable(background);

        background.setAddPaddingForCorners(false);
        Rect mShadowPadding = new Rect();
        // The shadow padding is read back from the drawable and added per side below.
        background.getMaxShadowAndCornerPadding(mShadowPadding);
        // With content left 8 and shadow left 6, the result is 14 when cardUseCompatPaddingLeft is
        // true and 8 when it is false, leaving no room for the shadow on that side.
        int paddingLeft = cardUseCompatPaddingLeft?(mContentPadding.left + mShadowPadding.left):mContentPadding.left;
        int paddingTop = cardUseCompatPaddingTop?(mContentPadding.top + mShadowPadding.top):mContentPadding.top;
        int paddingRight = cardUseCompatPaddingRight?(mContentPadding.right + mShadowPadding.right):mContentPadding.right;
        int paddingBottom =cardUseCompatPaddingBottom?(mContentPadding.bottom + mShadowPadding.bottom):mContentPadding.bottom;
        super.setPadding(paddingLeft,
                paddingTop,
                paddingRight,
                paddingBottom);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children get the event first; the animation below only reacts to it.
        boolean result = super.dispatchTouchEvent(ev);
        if (elevation > MINELEVATION &&showClickAnimation) { // 2是默认阴影深度
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:

                    // ObjectAnimator calls setElevation on each frame, rebuilding the background
                    // from elevation down to MINELEVATION over 200 ms.
                    ObjectAnimator animatorDown = ObjectAnimator.ofFloat(this, "Elevation", elevation, MINELEVATION).setDuration(200);
                    animatorDown.start();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:

                    // Release or cancel reverses the press, animating from MINELEVATION back to
                    // the resting elevation.
                    ObjectAnimator animatorUp = ObjectAnimator.ofFloat(this, "Elevation", MINELEVATION, elevation).setDuration(200);
                    animatorUp.start();

                    break;
            }
        }

        // Returning true claims the whole gesture, so this view keeps getting later events even if
        // no child handled the down.
        if (showClickAnimation) {
            return true;
        }

        return result;
    }

    @Override
    public void setElevation(float elevation) {
        // Grows maxElevation if needed. It does not call the superclass, so the platform elevation
        // is untouched and the shadow comes only from the rebuilt drawable.
        if (elevation > maxElevation) {
            maxElevation = elevation;
        }
        buildShadowForApi17(mContext, backgroundColor, radius, elevation, maxElevation);
    }

}
