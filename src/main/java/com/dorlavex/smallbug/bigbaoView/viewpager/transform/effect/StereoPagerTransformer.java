/*
 * Turns each page about its vertical axis by 90 degrees per unit of position, so neighbouring
 * pages turn like faces of a cube.
 */
package com.dorlavex.smallbug.bigbaoView.viewpager.transform.effect;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 立体翻转：页面绕靠近另一页的边转动，像立方体的两个面
 */
public class StereoPagerTransformer implements ViewPager.PageTransformer {
    private final int pageWidth;

    public StereoPagerTransformer(int pageWidth) {
        this.pageWidth = pageWidth;
    }

    @Override
    public void transformPage(View page, float position) {
        // Pages more than one page away keep whatever transform they last had.
        if (position < -1 || position > 1) return;
        page.setCameraDistance(pageWidth * 10);
        // Example: a page at position -0.5 pivots on its right edge and turns by -45 degrees.
        page.setPivotX(position < 0 ? pageWidth : 0);
        page.setPivotY(page.getHeight() / 2f);
        page.setRotationY(90 * position);
    }
}
