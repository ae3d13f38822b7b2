/*
 * Shows either an animated loading indicator or a retry image with a message, inflated from a
 * layout. LoadingLayout switches between these states through showLoading, showReload and hide.
 */
package com.zaltevia.app.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltevia.app.R;
import com.zaltevia.app.util.ScreenUtil;

/**
 * @Title LoadingView
 */
public class LoadingView extends LinearLayout {

    private Context mContext;
    private ImageView loadingView;
    private TextView msgTxt;
    private AnimationDrawable animationDrawable;
    private ImageView img;
    private View rootView;

    public LoadingView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        // With attachToRoot true, inflate returns this view itself, so setBgColor colors the whole
        // LoadingView.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.view_loading, this, true);
        img = (ImageView) findViewById(R.id.ImageView_img);
        LayoutParams lp = (LayoutParams) img.getLayoutParams();
        // The width is the screen width divided by 3.8 and the height keeps a 60:80 ratio, so a
        // 1080 px screen gives 284 by 378.
        lp.width = (int) (ScreenUtil.getScreenWidth(mContext) / 3.8f);
        lp.height = (int) (lp.width / 60f * 80);
        img.setLayoutParams(lp);
        loadingView = (ImageView) findViewById(R.id.ProgressBar_loading);
        loadingView.setImageResource(R.drawable.common_loading_animation);
        // The cast requires the loading drawable to be an AnimationDrawable, whose frames start
        // and stop with the states below.
        animationDrawable = (AnimationDrawable) loadingView.getDrawable();
        msgTxt = (TextView) findViewById(R.id.TextView_loading_msg);
    }

    public void setBgColor(int color) {
        rootView.setBackgroundColor(color);
    }

    public void showLoading() {
        setVisibility(VISIBLE);
        loadingView.setVisibility(VISIBLE);
        img.setVisibility(GONE);
        msgTxt.setText(null);
        // Clears any text and click listener that a previous state left on the message.
        msgTxt.setOnClickListener(null);
        animationDrawable.start();
    }

    /**
     * Leaves this view's own visibility untouched, so the retry state shows only if an earlier
     * showLoading made the view visible.
     */
    public void showReload() {
        loadingView.setVisibility(GONE);
        img.setVisibility(VISIBLE);
        msgTxt.setText(R.string.common_reload);
        animationDrawable.stop();
    }

    public TextView getMsgText() {
        return msgTxt;
    }

    public void hide() {
        setVisibility(GONE);
        animationDrawable.stop();
    }

}
