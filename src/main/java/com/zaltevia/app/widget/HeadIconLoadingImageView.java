/*
 * Wraps a HeadIconImageView and a progress label, both inflated from a layout, in one
 * RelativeLayout. Callers set image content through the pass-through setters and control the label
 * with setProgress and complete. Every constructor runs init, which binds both child views and
 * hides the label, so each other method relies on init having run.
 */
package com.zaltevia.app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltevia.app.R;

/**
 * @Description 加载图片视图
 */
public class HeadIconLoadingImageView extends RelativeLayout {

    private Context mContext;
    private HeadIconImageView headIconImg;
    private TextView loadingTxt;

    public HeadIconLoadingImageView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public HeadIconLoadingImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    public HeadIconLoadingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        LayoutInflater.from(mContext).inflate(R.layout.view_head_icon_loading_view, this, true);
        loadingTxt = (TextView) findViewById(R.id.TextView_loading);
        headIconImg = (HeadIconImageView) findViewById(R.id.ImageView_headIcon);
        // The label starts hidden and only setProgress values above 0 make it visible.
        loadingTxt.setVisibility(View.GONE);
    }

    /**
     * 完成
     */
    public void complete() {
        loadingTxt.setVisibility(View.GONE);
    }

    /**
     * 设置加载进度
     *
     * @param progress 加载进度 小于等于0 为下载失败，
     *                 0~1 之间为下载进度
     */
    public void setProgress(float progress) {
        // Zero or below only changes the text to "fail" and leaves visibility as it was, so the
        // text shows only if an earlier call already made the label visible.
        if (progress <= 0) {
            loadingTxt.setText("fail");
        } else if (progress > 0 && progress < 1) {
            loadingTxt.setVisibility(View.VISIBLE);
            // The fraction is truncated, not rounded: 0.456 gives 45, shown as "45%".
            int p = (int) (progress * 100);
            loadingTxt.setText(p + "%");
        } else if (progress >= 1) {
            loadingTxt.setVisibility(View.VISIBLE);
        }
    }

    public void setLetter(String letter){
        headIconImg.setLetter(letter);
    }

    public void setBitmap(Bitmap bitmap){
        headIconImg.setImageBitmap(bitmap);
    }

    public void setImageResource(int resid) {
        headIconImg.setImageResource(resid);
    }

    public void setImageDrawable(Drawable drawable) {
        headIconImg.setImageDrawable(drawable);
    }

    public void setImageBitmap(Bitmap bitmap) {
        headIconImg.setImageBitmap(bitmap);
    }

    public ImageView getImageView() {
        return headIconImg;
    }

    /**
     * Colors the label's background, not the image.
     */
    public void setImageBgColor(int color) {
        loadingTxt.setBackgroundColor(color);
    }
}
