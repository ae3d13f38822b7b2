/*
 * Zooms pages in a ViewPager so the centered page is full size, neighbours shrink linearly to 0.85
 * and pages further away stay at 0.85.
 */
package com.zaltevia.app.module.space.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    /**
     * Smallest scale, used at one page away and beyond.
     */
    private static final float MIN_SCALE = 0.85f;
    private static final float MAX_SCALE = 1.0f;

    @Override
    public void transformPage(View view, float position) {
        // Compares against 1.0. Pages up to one position either side are scaled: -1 gives 0.85, 0 gives
        // 1.0 and 0.5 gives 0.925.
        if (Math.abs(position) <= MAX_SCALE) {
            // Linear in the distance from center: 1 - |position| runs from 1 at center to 0 at one
            // page away.
            float scaleFactor = MIN_SCALE + (MAX_SCALE - MIN_SCALE)*(1 - Math.abs(position));
            view.setScaleX(scaleFactor);

            // Nudges side pages toward the center by 2 × scale pixels; at position 0 the
            // translation is left unchanged.
            if (position > 0) {
                view.setTranslationX(-scaleFactor * 2);
            } else if (position < 0) {
                view.setTranslationX(scaleFactor * 2);
            }

            view.setScaleY(scaleFactor);
        } else {
            // Off-screen pages keep whatever translation they had last.
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
        }
    }
}
