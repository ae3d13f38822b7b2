/*
 * A ViewPager that takes a gesture over from its children once the finger moves sideways more than
 * 4 pixels.
 */
package com.zaltevia.app.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SlideViewPager extends ViewPager {

    private float preX = 0;

    public SlideViewPager(@NonNull Context context) {
        super(context);
    }

    public SlideViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean flag = super.onInterceptTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            preX = ev.getX();
        } else {
            // preX moves forward on each small step, so the 4-pixel test is against the last
            // event: after a down at 100, moves to 103 and then 106 never pass it, while a jump to
            // 105 does.
            float temp = Math.abs(ev.getX() - preX);
            if (temp > 4) {
                flag = true;
            } else {
                preX = ev.getX();
            }
        }
        return flag;
    }
}
