/*
 * Lays a LoadingView over the frame's content on demand. loading() attaches it full-size and
 * starts the spinner, reload() switches it to a tappable retry state, and hide() fades it out and
 * detaches it. isAdd records whether the view is currently a child and isShow whether a hide is
 * due, so repeated loading() calls never add it twice.
 */
package com.zaltevia.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

/**
 * Overlays a LoadingView that shows loading and reload states.
 */
public class LoadingLayout extends FrameLayout {

    private Context mContext;
    private LoadingView loadingView;
    private int loadingViewBackgroundColor = 0x00ffffff;

    private OnLoadingLayoutListener mListener;

    private boolean isShow = false;
    /**
     * Guards addView, because adding a view that already has a parent throws.
     */
    private boolean isAdd = false;

    public LoadingLayout(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
        init(attrs);
    }

    private void init() {
        // One LoadingView is created per layout and reused across every show and hide cycle.
        loadingView = new LoadingView(mContext);
    }

    private void init(AttributeSet attrs) {

    }

    public void loading() {
        // drop the faded-out state or a pending fade left by a previous hide()
        loadingView.clearAnimation();
        // Drops the retry listener that reload() set, so taps do nothing while loading.
        loadingView.setOnClickListener(null);
        isShow = true;
        if (!isAdd) {
            addView(loadingView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            isAdd = true;
        }
        loadingView.showLoading();
    }

    public void hide() {
        // Without a preceding loading() isShow is false, so the call does nothing.
        if (isShow) {
            // 300 ms fade. fillAfter keeps alpha at 0 until onAnimationEnd removes the view. A
            // loading() call during the fade cancels it before the view is shown again.
            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
            alphaAnimation.setDuration(300);
            alphaAnimation.setFillAfter(true);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Runs only once the fade has finished: it stops the frame animation, detaches
                    // the view and resets both flags so that the next loading() adds the view
                    // again.
                    loadingView.hide();
                    removeView(loadingView);
                    isAdd = false;
                    isShow = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            loadingView.startAnimation(alphaAnimation);
        }
    }

    /**
     * Expects loading() to have attached the view already, because this method neither adds it nor
     * sets isShow.
     */
    public void reload() {
        loadingView.showReload();
        loadingView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // loading() runs before the callback, so the spinner is already showing and the
                // retry listener cleared when onReload starts its work.
                loading();
                if (mListener != null) {
                    mListener.onReload();
                }
            }
        });
    }

    public void setOnLoadingLayoutListener(OnLoadingLayoutListener listener) {
        mListener = listener;
    }

    public interface OnLoadingLayoutListener {
        void onReload();
    }

}
