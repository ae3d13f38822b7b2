/*
 * Shifts the child view vertically as a nested scrolling sibling scrolls, keeping the child
 * between its laid-out position and a full child height above it.
 */
package com.zaltevia.app.module.space;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

public class ScrollToTopBehavior extends CoordinatorLayout.Behavior<View> {

    /**
     * Current shift of the child from its laid-out top, kept between minus the child height and 0.
     */
    int offsetTotal = 0;
    /**
     * True when the last offset call moved the child, false when clamping left it where it was.
     */
    boolean scrolling = false;

    public ScrollToTopBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        offset(child, dyConsumed);
    }

    public void offset(View child, int dy) {
        int total1 = offsetTotal;
        // With a 200px child at 0, a dy of 50 gives -50; a further dy of 300 clamps to -200, so
        // the child moves only another 150px up.
        offsetTotal = Math.min(Math.max(
                offsetTotal - dy, -child.getHeight()), 0);
        if (total1 == offsetTotal) {
            scrolling = false;
            return;
        }
        child.offsetTopAndBottom(offsetTotal - total1);
        scrolling = true;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
        // Accepts every nested scroll, horizontal ones included, though only the vertical consumed
        // distance is used.
        return true;
    }
}
