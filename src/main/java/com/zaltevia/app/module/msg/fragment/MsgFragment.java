package com.zaltevia.app.module.msg.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltevia.app.common.BaseFragment;
import com.zaltevia.app.module.msg.CommentMsgActivity;
import com.zaltevia.app.module.msg.SystemMsgActivity;
import com.zaltevia.app.module.msg.WorkInvitationActivity;

/**
 * MsgFragment
 * 消息Tab：评论、赞、工作邀约、系统消息的入口
 */
public class MsgFragment extends BaseFragment implements View.OnClickListener {
    private static final String[] ITEMS = new String[]{"评论", "赞", "工作邀约", "系统消息"};

    private LinearLayout mContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContainer = new LinearLayout(mActivity);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        mContainer.setBackgroundColor(Color.WHITE);
        return mContainer;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        TextView title = createRow("消息", 18);
        title.setGravity(Gravity.CENTER);
        title.setBackgroundColor(Color.parseColor("#D8212121"));
        title.setTextColor(Color.WHITE);
        mContainer.addView(title);
        for (int i = 0; i < ITEMS.length; i++) {
            TextView row = createRow(ITEMS[i], 15);
            // The index in ITEMS picks the screen in onClick.
            row.setTag(i);
            row.setOnClickListener(this);
            mContainer.addView(row);
        }
    }

    @Override
    protected void initData() {

    }

    private TextView createRow(String text, int textSizeSp) {
        TextView row = new TextView(mActivity);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        row.setPadding(padding, padding, padding, padding);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        row.setTextColor(Color.parseColor("#DE000000"));
        row.setText(text);
        return row;
    }

    @Override
    public void onClick(View v) {
        switch ((Integer) v.getTag()) {
            case 0:
                CommentMsgActivity.toActivity(mActivity, CommentMsgActivity.TYPE_COMMENT);
                break;
            case 1:
                CommentMsgActivity.toActivity(mActivity, CommentMsgActivity.TYPE_LIKE);
                break;
            case 2:
                WorkInvitationActivity.toActivity(mActivity, 0);
                break;
            case 3:
                startActivity(new Intent(mActivity, SystemMsgActivity.class));
                break;
        }
    }
}
