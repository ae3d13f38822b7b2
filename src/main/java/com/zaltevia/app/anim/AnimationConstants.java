/*
 * Animates a view's layout height between two pixel values with ValueAnimator, through a lazily
 * created singleton. show() makes the view visible before changing its height; hide() sets it GONE
 * once the animated height reaches zero or below.
 */
package com.zaltevia.app.anim;

import android.animation.ValueAnimator;
import android.view.View;

public class AnimationConstants {
    private static AnimationConstants instance ;
    private AnimationConstants(){

    }
    public static AnimationConstants getInstance(){
        // Both the null check and the return happen under the class lock, so concurrent first
        // calls share one instance.
        synchronized (AnimationConstants.class){
            if(instance ==null){
                instance = new AnimationConstants();
            }
            return instance;
        }
    }
    /**
     * Height is rewritten and layout requested on each frame, e.g. from 0 to 300 over 250 ms; the
     * view must already have layout params.
     */
    public void show(final View view, int a , int b, int duration){
        ValueAnimator animator = ValueAnimator.ofInt(a,b);
        view.setVisibility(View.VISIBLE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int currentValue = ((Integer) valueAnimator.getAnimatedValue());
                view.getLayoutParams().height = currentValue;
                view.requestLayout();
            }
        });
        animator.setDuration(duration);
        animator.start();
    }
    public void hide(final View view, int a , int b, int duration){
        ValueAnimator animator = ValueAnimator.ofInt(a,b);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int currentValue = ((Integer) valueAnimator.getAnimatedValue());
                view.getLayoutParams().height = currentValue;
                // Only a value of 0 or less hides the view, so hide(view, 300, 50, d) leaves it
                // visible at height 50.
                if(currentValue<=0){
                    view.setVisibility(View.GONE);
                }
                view.requestLayout();
            }
        });
        animator.setDuration(duration);
        animator.start();
    }
}
