/*
 * Menu screen for granting features to other users. Each tapped item puts a type code under
 * KEY_TYPE in a bundle and launches ManagerActivity with it, while any nav button closes the
 * screen.
 */
package com.zaltevia.app.module.set;

import android.os.Bundle;
import android.view.View;

import com.zaltevia.app.R;
import com.zaltevia.app.common.BaseActivity;
import com.zaltevia.app.widget.NavView;
import com.zzti.fengyongge.imagepicker.util.CommonUtils;

public class AuthActivity extends BaseActivity {

    private NavView mNavView;
    /**
     * String codes placed under KEY_TYPE; click2Item maps three item ids to three of these.
     */
    public static final String TYPE_WORK_MANAGER = "1";
    public static final String TYPE_PROFILE_MANAGER = "2";
    public static final String TYPE_SCHEDULEI_MANAGER = "3";
    public static final String TYPE_INVITE_MANAGER = "4";

    /**
     * Intent extra keys, which AuthListActivity also reads to get its type and code.
     */
    public static final String KEY_TYPE = "key_type";
    public static final String KEY_CODE = "key_code";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);
        init();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        mNavView = (NavView) findViewById(R.id.NavView);
        // The listener ignores navBtnType, so every nav button finishes the activity.
        mNavView.setOnNavListener(new NavView.OnNavListener() {
            @Override
            public void onClick(NavView.NavBtnType navBtnType) {
                finish();
            }
        });
    }

    public void click2Item(View view) {
        Bundle bundle = new Bundle();
        // Ids not listed here fall through with no launch. The bundle is new on each click, so
        // earlier choices never carry over.
        switch (view.getId()) {
            case R.id.Item_work_manager:
                bundle.putString(KEY_TYPE, TYPE_WORK_MANAGER);
                CommonUtils.launchActivity(this, ManagerActivity.class, bundle);
                break;
            case R.id.Item_profile_manager:
                bundle.putString(KEY_TYPE, TYPE_PROFILE_MANAGER);
                CommonUtils.launchActivity(this, ManagerActivity.class, bundle);
                break;
            case R.id.Item_work_invite:
                bundle.putString(KEY_TYPE, TYPE_INVITE_MANAGER);
                CommonUtils.launchActivity(this, ManagerActivity.class, bundle);
                break;
        }
    }
}
