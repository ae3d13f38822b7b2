package com.zaltevia.app.module.msg.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltevia.app.R;
import com.zaltevia.app.bean.UnReadMsgBean;
import com.zaltevia.app.common.BaseFragment;
import com.zaltevia.app.module.main.fragment.NoticeFragment;
import com.zaltevia.app.module.msg.CommentMsgActivity;
import com.zaltevia.app.module.msg.SystemMsgActivity;
import com.zaltevia.app.module.msg.WorkInvitationActivity;
import com.zaltevia.app.net.DefaultNetCallback;
import com.zaltevia.app.net.NetManager;
import com.zaltevia.app.service.MsgService;
import com.zaltevia.app.util.Preferences;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MsgFragment
 * 消息Tab：评论、赞、工作邀约、系统消息的入口（后两项带未读角标），下方为通知
 */
public class MsgFragment extends BaseFragment implements View.OnClickListener {
    private static final String[] ITEMS = new String[]{"评论", "赞", "工作邀约", "系统消息"};

    private LinearLayout mContainer;
    private TextView[] mBadges = new TextView[ITEMS.length];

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
            LinearLayout row = new LinearLayout(mActivity);
            row.setGravity(Gravity.CENTER_VERTICAL);
            TextView text = createRow(ITEMS[i], 15);
            row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            mBadges[i] = (TextView) LayoutInflater.from(mActivity).inflate(R.layout.simple_count_badge_layout, row, false);
            mBadges[i].setVisibility(View.GONE);
            row.addView(mBadges[i]);
            // The index in ITEMS picks the screen in onClick.
            row.setTag(i);
            row.setOnClickListener(this);
            mContainer.addView(row);
        }
        FrameLayout notices = new FrameLayout(mActivity);
        notices.setId(View.generateViewId());
        mContainer.addView(notices, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        getChildFragmentManager().beginTransaction().add(notices.getId(), new NoticeFragment()).commitAllowingStateLoss();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            loadUnReadCount();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadUnReadCount();
        }
    }

    /**
     * 工作邀约、系统消息的未读数
     */
    private void loadUnReadCount() {
        if (TextUtils.isEmpty(Preferences.getUserToken())) {
            return;
        }
        MsgService.getInstance().getMsgRedCount(MsgFragment.class.getSimpleName(), Preferences.getUserToken(), Preferences.getUserId(),
                new DefaultNetCallback(mActivity) {
                    @Override
                    public void successCallback(int code, String msg, String token, long time, String data) {
                        super.successCallback(code, msg, token, time, data);
                        if (code != NetManager.Code_Success || getView() == null) {
                            return;
                        }
                        try {
                            UnReadMsgBean count = new Gson().fromJson(new JSONObject(data).optString("count"), UnReadMsgBean.class);
                            if (count != null) {
                                showBadge(mBadges[2], count.offerNum);
                                showBadge(mBadges[3], count.sysMsgNum);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private static void showBadge(TextView badge, int count) {
        badge.setText(count > 99 ? "99+" : String.valueOf(count));
        badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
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
