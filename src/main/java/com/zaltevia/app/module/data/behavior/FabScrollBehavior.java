/*
 * Slides a floating action button out of view while vertical nested scrolling moves one way and
 * back in when it moves the other way. Each scroll step restarts the matching linear translation
 * animation, hiding the button by moving it below its own bottom edge and showing it by returning
 * the translation to zero.
 */
package com.zaltevia.app.module.data.behavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.LinearInterpolator;

public class FabScrollBehavior extends FloatingActionButton.Behavior {

	public FabScrollBehavior(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View directTargetChild, View target, int nestedScrollAxes) {
		// This is an equality check rather than a bit test, so a scroll that reports both axes is
		// not tracked.
		return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL;
	}

	@Override
	public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
		super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
		// A consumed distance of zero starts no animation, so the button stays where it is.
		if (dyConsumed>0){
			//向下滾動
			animateOut(child);
		}else if (dyConsumed<0) {
			//向上滾動
			animateIn(child);
		}
	}

	private void animateOut(FloatingActionButton button) {
		ViewPropertyAnimator animator = button.animate();
		// The offset is the height plus the bottom margin so the button fully clears the edge; for
		// example, 56 px tall with a 16 px margin moves 72 px. The cast requires the button's
		// parent to be a CoordinatorLayout.
		int bottomMargin =
			((CoordinatorLayout.LayoutParams) button.getLayoutParams()).bottomMargin;
		animator.translationY(button.getHeight() + bottomMargin).
			setInterpolator(new LinearInterpolator()).start();
	}

	private void animateIn(FloatingActionButton button) {
		ViewPropertyAnimator animator = button.animate();
		animator.translationY(0).
			setInterpolator(new LinearInterpolator()).start();
	}
}
