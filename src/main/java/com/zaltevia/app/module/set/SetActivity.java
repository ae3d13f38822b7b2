/*
 * Settings menu screen. click2Item switches on the clicked view's id to open the matching settings
 * screen, confirm and clear the cache, or start logout. HideAndBlackActivity is reached from two
 * items, with a KEY_TYPE extra of HIDE or BLACK picking its mode, and user type "2" is refused
 * sub-user management. Logout, after a confirmation dialog, clears the stored account, logs out of
 * the NIMClient AuthService and opens the login screen.
 */
package com.zaltevia.app.module.set;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zaltevia.app.MyApp;
import com.zaltevia.app.R;
import com.zaltevia.app.common.BaseActivity;
import com.zaltevia.app.module.account.LoginActivity;
import com.zaltevia.app.module.set.sub_user.SubUserActivity;
import com.zaltevia.app.util.CommonUtils;
import com.zaltevia.app.util.DataCacheManager;
import com.zaltevia.app.util.Preferences;
import com.zaltevia.app.util.ToastUtil;
import com.zaltevia.app.widget.NavView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

/**
 * 设置
 */
public class SetActivity extends BaseActivity {

    /**
     * Bundle key under which click2Item passes HIDE or BLACK to HideAndBlackActivity.
     */
    public static final String KEY_TYPE = "key_type";
    public static final String HIDE = "hide";
    public static final String BLACK = "black";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        // Calls initData and initView directly; initData is empty, so only the nav listener gets
        // set up.
        initData();
        initView();
    }

    @Override
    protected void initData() {

    }

    /**
     * 点击跳转事件
     */
    public void click2Item(View view) {
        // Ids not listed here do nothing.
        switch (view.getId()) {
            // 修改登录密码
            case R.id.Item_updatePwd:
                startActivity(new Intent(mContext, UpdatePwdActivity.class));
                break;
            // 修改登录邮箱
            case R.id.Item_updateEmail:
                startActivity(new Intent(mContext, UpdateEmailActivity.class));
                break;
            // 修改登录手机号
            case R.id.Item_updatePhone:
                startActivity(new Intent(mContext, UpdatePhone2PwdActivity.class));
                break;
            // 授权管理
            case R.id.Item_setAuth:
                startActivity(new Intent(this, AuthActivity.class));
                break;
            // 子用户管理
            case R.id.Item_subUserAdmin:
                // Only type "2" is refused, with a toast; a null, empty or any other type opens
                // sub-user management.
                String userType = Preferences.getUserType();
                if(!TextUtils.isEmpty(userType) && userType.equals("2")){
                    ToastUtil.toast(mContext, "您无法再进行二级用户管理");
                }else {
                    CommonUtils.launchActivity(this, SubUserActivity.class);
                }
                break;
            // 设置隐私
            case R.id.Item_setPrivate:
                CommonUtils.launchActivity(this, PrivacyActivity.class);
                break;
            // 设置隐藏
            case R.id.Item_shield:
                Bundle bundle = new Bundle();
                bundle.putString(KEY_TYPE, HIDE);
                CommonUtils.launchActivity(this, HideAndBlackActivity.class, bundle);
                break;
            // 设置屏蔽
            case R.id.Item_blacklist:
                Bundle bundle2 = new Bundle();
                bundle2.putString(KEY_TYPE, BLACK);
                CommonUtils.launchActivity(this, HideAndBlackActivity.class , bundle2);
                break;
            // 清除缓存
            case R.id.Item_clearCache:
                // The cache size in the message is measured when the popup is built; clearAllCache
                // runs only after the user confirms.
                new XPopup.Builder(this)
                        .asConfirm("提示",
                                String.format("确定清理缓存 %s ?", DataCacheManager.getTotalCacheSize(this)),
                                new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        DataCacheManager.clearAllCache(mContext);
                                        ToastUtil.toast(mContext,"清除成功！");
                                    }
                                })
                        .show();
                break;
            // 关于
            case R.id.Item_aboutUs:
                CommonUtils.launchActivity(this, AboutActivity.class);
                break;
            // 登出
            case R.id.Btn_logout:
                submit2Logout();
                break;
        }
    }

    // 点击事件
    @Override
    protected void initView() {
        NavView mNavView = (NavView) findViewById(R.id.NavView);
        mNavView.setOnNavListener(new NavView.OnNavListener() {
            @Override
            public void onClick(NavView.NavBtnType item) {
                if (item == NavView.NavBtnType.LeftBtnIcon) {
                    finish();
                }
            }
        });
    }

    /**
     * Cancel closes with no action. On confirm the local account is cleared before the IM logout
     * and then the login screen opens; this activity does not finish itself here.
     */
    private void submit2Logout() {
        new AlertDialog.Builder(mContext)
                .setTitle(R.string.alert_logout_title)
                .setMessage(R.string.alert_logout_content)
                .setNegativeButton(R.string.alert_btn_cancel, null)
                .setPositiveButton(R.string.alert_btn_submit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MyApp.instance.clearAccount();
                        //掉用云信登出接口
                        NIMClient.getService(AuthService.class).logout();
                        LoginActivity.toLoginActivity(mContext);
                    }
                })
                .show();

    }

    public static void toSetActivity(Context context){
        Intent intent = new Intent(context,SetActivity.class);
        context.startActivity(intent);
    }
}
