package com.brisavio.customView.shadowlayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.AttributeSet;

import com.brisavio.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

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
}
