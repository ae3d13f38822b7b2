/*
 * Modal loading indicator that builds its content from dialog_loading and plays a frame animation
 * in its image. The show listener starts the animation and the cancel listener stops it. Because
 * the dialog is not cancelable, back presses and outside touches never cancel it, so the owner
 * must close it in code.
 */
package com.zaltevia.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zaltevia.app.R;

public class LoadingDialog extends Dialog {

    private ImageView loadingImg;
    private AnimationDrawable animationDrawable;

    /**
     * 使用LoadingDialog样式创建dialog
     *
     * @param context
     */
    public LoadingDialog(Context context) {
        super(context, R.style.LoadingDialog);
        //获取LayoutInflater对象
        LayoutInflater inflater = LayoutInflater.from(context);
        //由layout文件【dialog_loading.xml】创建一个View对象
        View layout = inflater.inflate(R.layout.dialog_loading, null);

        // The layout was inflated without a parent, so its root layout params are dropped; the
        // dialog_view container is attached with explicit params, where -1 means MATCH_PARENT in
        // both directions.
        LinearLayout dialogView = (LinearLayout) layout.findViewById(R.id.dialog_view);
        //将自定义的布局设置给dialog
        setContentView(dialogView, new LinearLayout.LayoutParams(-1, -1));
        loadingImg = (ImageView) layout.findViewById(R.id.ImageView_img);//显示进度框的图标
        //加载动画
        loadingImg.setImageResource(R.drawable.loading_animation);
        // Throws ClassCastException unless loading_animation is an animation-list drawable.
        animationDrawable = (AnimationDrawable) loadingImg.getDrawable();
        // With cancel disabled, onCancel below runs only if cancel() is called directly.
        setCancelable(false);

        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                animationDrawable.stop();
            }
        });

        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                // Starting here instead of in the constructor runs the animation only once the
                // dialog window is on screen, and again on each later show.
                start();
            }
        });
    }

    /**
     * 开始动画
     */
    private void start() {
        animationDrawable.start();
    }
}
