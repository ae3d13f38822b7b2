/*
 * A centered XPopup dialog that shows consent text about the privacy agreement and the camera,
 * album and storage permissions. Tapping the agreement title in the text opens it in WebActivity.
 * The confirm button calls the given listener and then closes the dialog.
 */
package com.zaltevia.app.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.zaltevia.app.R;
import com.zaltevia.app.common.WebActivity;
import com.zaltevia.app.util.SpanUtils;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class ProtocolDialog extends CenterPopupView {

    private Context mContext;
    private OnConfirmListener mConfirmListener;

    /**
     * confirmListener is called without a null check when the button is tapped, so it must not be
     * null.
     */
    public ProtocolDialog(@NonNull Context context, OnConfirmListener confirmListener) {
        super(context);
        mContext = context;
        mConfirmListener = confirmListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_protocol;
    }

    @Override
    protected int getPopupWidth() {
        return 0;
    }

    @Override
    protected int getPopupHeight() {
        return 0;
    }

    @Override
    protected int getMaxWidth() {
        return super.getMaxWidth();
    }

    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The text is built as one spannable, with only the agreement title clickable and tinted
        // in the common button color.
        SpanUtils.with((TextView) findViewById(R.id.tv_protocol_text))
                .appendLine("感谢您信任并使用CMDB，我们非常重视您的用户权益与个人信息,请您使用前仔细阅读")
                .append("《用户隐私协议》")
                .setClickSpan(mContext.getResources().getColor(R.color.commonBtnColor), false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The address goes under "data" and the page title under "title" for
                        // WebActivity; appending the current time makes each opening request a
                        // distinct address.
                        Bundle args = new Bundle();
                        args.putString("data", "http://res.appsite.example/protocol.html?ts=" + System.currentTimeMillis());
                        args.putString("title", "用户协议");
                        WebActivity.toWebActivity(mContext, args);
                    }
                })
                .append("所有条款，以便了解，在您使用相应功能服务时，我们会根据提供相应功能服务之必要，申请获取相应系统权限。").appendLine()
                .appendLine("1. 在浏览使用时，我们会收集、使用设备表示信息用于推荐。")
                .appendLine("2. 我们可能会申请相机和相册权限，用于帮助您在发布信息时上传照片。")
                .appendLine("3. 我们可能会申请存储权限，在您下载缓存相关文件到设备时，会申请获取存储权限。")
                .appendLine("您可以随时在系统中开启/关闭上述权限授权，关闭授权可能会影响到上述对应功能的使用。")
                .create();

        findViewById(R.id.btn_i_know).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before dismiss, while the dialog is still showing.
                mConfirmListener.onConfirm();
                ProtocolDialog.this.dismiss();
            }
        });
    }
}
