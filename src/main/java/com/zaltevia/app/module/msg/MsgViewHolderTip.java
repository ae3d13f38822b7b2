package com.zaltevia.app.module.msg;

import android.widget.TextView;

import com.zaltevia.app.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;

/**
 * 会话中的提示消息：居中显示消息文本
 */
public class MsgViewHolderTip extends MsgViewHolderBase {
    private TextView mTipTxt;

    @Override
    protected int getContentResId() {
        return R.layout.item_msg_tip;
    }

    @Override
    protected void inflateContentView() {
        mTipTxt = findViewById(R.id.TextView_tip);
    }

    @Override
    protected void bindContentView() {
        mTipTxt.setText(message.getContent());
    }
}
