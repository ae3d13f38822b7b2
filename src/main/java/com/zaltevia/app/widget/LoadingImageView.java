/*
 * Overlays a progress label on an ImageView inflated from a layout. The image setters pass
 * straight through to the ImageView, while setProgress and complete control the label, which init
 * hides at the start.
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
public class LoadingImageView extends RelativeLayout {

    private Context mContext;
    private ImageView img;
    private TextView loadingTxt;

    public LoadingImageView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public LoadingImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    public LoadingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        LayoutInflater.from(mContext).inflate(R.layout.view_loading_imageview, this, true);
        loadingTxt = (TextView) findViewById(R.id.TextView_loading);
        img = (ImageView) findViewById(R.id.ImageView_img);
        // The label stays hidden until setProgress receives a value above 0.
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
        // Zero or below sets the text to "fail" but leaves visibility unchanged.
        if (progress <= 0) {
            loadingTxt.setText("fail");
        } else if (progress > 0 && progress < 1) {
            loadingTxt.setVisibility(View.VISIBLE);
            // Truncates toward zero, so 0.999 becomes 99 and this branch never shows "100%".
            int p = (int) (progress * 100);
            loadingTxt.setText(p + "%");
        } else if (progress >= 1) {
            // At 1 or more the label is shown with the text from the previous call.
            loadingTxt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Has the same effect as setImageBitmap.
     */
    public void setBitmap(Bitmap bitmap){
        img.setImageBitmap(bitmap);
    }

    public void setImageResource(int resid) {
        img.setImageResource(resid);
    }

    public void setImageDrawable(Drawable drawable) {
        img.setImageDrawable(drawable);
    }

    public void setImageBitmap(Bitmap bitmap) {
        img.setImageBitmap(bitmap);
    }

    /**
     * Exposes the inner ImageView so that image loaders can target it directly.
     */
    public ImageView getImageView() {
        return img;
    }

    /**
     * Affects only the label's background.
     */
    public void setImageBgColor(int color) {
        loadingTxt.setBackgroundColor(color);
    }
}
