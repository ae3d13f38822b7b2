/*
 * Privacy home screen that shows the current work-invitation visibility and opens Privacy2Activity
 * to change it. Every resume re-reads the setting through getPrivacy, storing the mode in mStype
 * and the tags in mTagBeans. Tapping the row forwards both values to Privacy2Activity.
 */
package com.zaltevia.app.module.set;

import android.os.Bundle;
import android.view.View;

import com.zaltevia.app.R;
import com.zaltevia.app.bean.AttributeTagBean;
import com.zaltevia.app.bean.PrivacyBean;
import com.zaltevia.app.common.BaseActivity;
import com.zaltevia.app.net.DefaultNetCallback;
import com.zaltevia.app.service.UserService;
import com.zaltevia.app.util.Preferences;
import com.zaltevia.app.widget.IconKeyValueItemView;
import com.zaltevia.app.widget.NavView;
import com.google.gson.Gson;
import com.zzti.fengyongge.imagepicker.util.CommonUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 类名称：PrivacyActivity
 * 类描述:  隐私设置主页
 *
 */
public class PrivacyActivity extends BaseActivity {
    private NavView mNavView;
    private IconKeyValueItemView mView;
    /**
     * Holds the last loaded tags. mStype stays 0 until the first response arrives, so a tap before
     * then passes mode 0.
     */
    private List<AttributeTagBean> mTagBeans;
    private int mStype;

    @Override
    protected void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume shows any change saved in Privacy2Activity once the user
        // returns.
        loadData();
    }

    private void loadData() {
        UserService.getInstance().getPrivacy(PrivacyActivity.class.getSimpleName(), Preferences.getUserToken(), Preferences.getUserId(), "1", new DefaultNetCallback(mContext) {
            @Override
            public void successCallback(int code, String msg, String token, long time, String data) {
                super.successCallback(code, msg, token, time, data);
                PrivacyBean privacyBean = new Gson().fromJson(data, PrivacyBean.class);
                mTagBeans = privacyBean.getAtags();
                mStype = privacyBean.getStype();

                // Mode 0 shows the visible text, 1 shows the hidden text, and any other value
                // shows the special-group text, matching the constants in Privacy2Activity.
                if(mStype == 0){
                    mView.setValue("可见");
                    mView.setStyle(IconKeyValueItemView.IKVTypedValue.Right);
                }
                else if(mStype == 1) {
                    mView.setStyle(IconKeyValueItemView.IKVTypedValue.Right);
                    mView.setValue("不可见");
                }
                else{
                    mView.setStyle(IconKeyValueItemView.IKVTypedValue.Right);
                    mView.setValue("特殊人群可见");
                }
            }
        });
    }

    @Override
    protected void initView() {
        mView = (IconKeyValueItemView) findViewById(R.id.Item_work_invite);
        mNavView = findViewById(R.id.NavView);
        mNavView.setOnNavListener(new NavView.OnNavListener() {
            @Override
            public void onClick(NavView.NavBtnType type) {
                // Only the left icon button closes the screen; other nav buttons are ignored.
                if (type.equals(NavView.NavBtnType.LeftBtnIcon)) {
                    finish();
                }
            }
        });
    }

    public void click2Item(View v) {
        switch (v.getId()) {
            case R.id.Item_work_invite:
                Bundle bundle = new Bundle();
                bundle.putInt("stype",mStype);
                // Tags are attached only when the list is non-empty; without them Privacy2Activity
                // shows no tags and no tick for special mode.
                if(mTagBeans != null && mTagBeans.size()>0) {
                    bundle.putSerializable("TAG_BEANS", (Serializable) mTagBeans);
                }
                CommonUtils.launchActivity(this, Privacy2Activity.class, bundle);
                break;
        }
    }
}
