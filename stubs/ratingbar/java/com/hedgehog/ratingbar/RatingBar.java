// Stand-in for the hedgehog RatingBar: five drawn stars filled up to the rating; tapping star i sets the rating to i + 1.
package com.hedgehog.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RatingBar extends View {
    private static final int STARS = 5;

    public interface OnRatingChangeListener {
        void onRatingChange(float RatingCount);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private float rating;
    private OnRatingChangeListener listener;

    public RatingBar(Context context) {
        super(context);
    }

    /**
     * The AttributeSet is ignored here, so star count, images, size and spacing stay fixed, while
     * the library reads them from its XML attributes.
     */
    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStar(float rating) {
        this.rating = rating;
        invalidate();
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    private float gap() {
        return 4 * getResources().getDisplayMetrics().density;
    }

    private float starSize() {
        return Math.min(getHeight(), (getWidth() - (STARS - 1) * gap()) / STARS);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float size = 16 * getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (STARS * size + (STARS - 1) * gap()), widthMeasureSpec),
                resolveSize((int) size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = starSize();
        for (int i = 0; i < STARS; i++) {
            float left = i * (size + gap());
            starPath(left, size);
            paint.setColor(0xFFDDDDDD);
            canvas.drawPath(star, paint);
            float filled = Math.min(1, rating - i);
            if (filled > 0) {
                canvas.save();
                canvas.clipRect(left, 0, left + size * filled, getHeight());
                paint.setColor(0xFFFFB400);
                canvas.drawPath(star, paint);
                canvas.restore();
            }
        }
    }

    /** A five-pointed star of the given size, from the given left edge, centred vertically. */
    private void starPath(float left, float size) {
        star.reset();
        float cx = left + size / 2;
        float cy = getHeight() / 2f;
        for (int k = 0; k < 10; k++) {
            double angle = Math.PI * k / 5 - Math.PI / 2;
            float r = k % 2 == 0 ? size / 2 : size / 5;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (k == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int index = Math.min(STARS - 1, Math.max(0, (int) (event.getX() / (starSize() + gap()))));
            setStar(index + 1);
            if (listener != null) {
                listener.onRatingChange(index + 1);
            }
        }
        return true;
    }
}
