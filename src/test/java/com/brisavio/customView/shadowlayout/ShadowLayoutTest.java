/*
 * Tests ShadowLayout built from XML attributes: the padding it reserves for its shadow, the round
 * rects its background draws, and how a press lowers the shadow. A Canvas subclass records each
 * drawRoundRect as text, so drawing is checked by bounds, radius and color. The press test
 * advances the main looper by 300 ms so the change can settle before drawing again.
 */
package com.brisavio.customView.shadowlayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.brisavio.common.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShadowLayoutTest {

    @Test
    public void xmlAttributesGivePaddingAroundTheShadow() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.shadowCornerRadius, "10px")
                .addAttribute(R.attr.shadowElevation, "4px")
                .addAttribute(R.attr.shadowMaxElevation, "6px")
                .addAttribute(R.attr.shadowContentPadding, "8px")
                .addAttribute(R.attr.shadowBackgroundStartColor, "#40000000")
                .addAttribute(R.attr.cardUseCompatPaddingLeft, "false")
                .build();
        // The background becomes the rounded shadow drawable. The left side gets only the 8 px
        // content padding, because left compat padding is off, while the other three sides get 14.
        // Setting elevation to 10 then grows the bottom padding to 18 and leaves the left at 8.
        ShadowLayout layout = new ShadowLayout(RuntimeEnvironment.getApplication(), attrs);

        assertTrue(layout.getBackground() instanceof RoundRectDrawableWithShadow);
        assertEquals(8, layout.getPaddingLeft());
        assertEquals(14, layout.getPaddingTop());
        assertEquals(14, layout.getPaddingRight());
        assertEquals(14, layout.getPaddingBottom());

        layout.setElevation(10);
        assertEquals(18, layout.getPaddingBottom());
        assertEquals(8, layout.getPaddingLeft());
    }

    /** Round rects drawn, as "left,top,right,bottom r=radius #color". */
    private static List<String> drawn(View view) {
        final List<String> calls = new ArrayList<>();
        // Only drawRoundRect is overridden, so other drawing on this canvas is not recorded.
        view.draw(new Canvas() {
            @Override
            public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
                // Bounds and radius are cut to ints, and the color is in hex without leading
                // zeros, so fully transparent black reads as "0".
                calls.add((int) rect.left + "," + (int) rect.top + "," + (int) rect.right + "," + (int) rect.bottom
                        + " r=" + (int) rx + " #" + Integer.toHexString(paint.getColor()));
            }
        });
        return calls;
    }

    private static ShadowLayout laidOut() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.shadowBackgroundColor, "#ffff0000")
                .addAttribute(R.attr.shadowCornerRadius, "10px")
                .addAttribute(R.attr.shadowElevation, "4px")
                .addAttribute(R.attr.shadowMaxElevation, "6px")
                .addAttribute(R.attr.shadowBackgroundStartColor, "#80000000")
                .addAttribute(R.attr.shadowBackgroundEndColor, "#00000000")
                .build();
        ShadowLayout layout = new ShadowLayout(RuntimeEnvironment.getApplication(), attrs);
        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        // Laid out at 100×100 so the background has bounds to draw into.
        layout.layout(0, 0, 100, 100);
        return layout;
    }

    @Test
    public void drawsShadowRingsFadingOutwardThenTheCard() {
        List<String> calls = drawn(laidOut());
        // Four shadow rings come first, then the card. Each ring steps 1 px inward and its radius
        // drops by 1, from 2..98 with r=14 in the transparent end color to 5..95 with r=11 in
        // #60000000. The red card follows at 6..94 with the 10 px corner radius.
        assertEquals(5, calls.size());
        assertEquals("2,2,98,98 r=14 #0", calls.get(0));
        assertEquals("5,5,95,95 r=11 #60000000", calls.get(3));
        assertEquals("6,6,94,94 r=10 #" + Integer.toHexString(Color.RED), calls.get(4));
    }

    @Test
    public void pressSinksTheShadowAndReleaseRaisesIt() {
        ShadowLayout layout = laidOut();
        long now = SystemClock.uptimeMillis();
        // The down event must be handled. After 300 ms the lowered shadow draws only 3 rects in
        // place of 5.
        assertTrue(layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0)));
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
        assertEquals(3, drawn(layout).size());

        // Releasing brings the full shadow back, 5 rects again, after another 300 ms.
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 50, 50, 0));
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
        assertEquals(5, drawn(layout).size());
    }
}
