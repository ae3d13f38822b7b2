/*
 * Login screen. initView closes WelcomeActivity and sizes the logo. The login button first
 * requests phone-state and storage permissions. Once all are granted, login sends the phone,
 * password, a persistent device key and device details through AccountService. A success code
 * leads to a NetEase IM login, stores the account in AppCache, Preferences and MyApp, and opens
 * the main screen. LoginCallback shows the loading dialog in preRequest, and the success handler
 * dismisses it.
 */
package com.zaltevia.app.module.account;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zaltevia.app.MyApp;
import com.zaltevia.app.R;
import com.zaltevia.app.bean.AccountBean;
import com.zaltevia.app.bean.DeviceBean;
import com.zaltevia.app.cache.AppCache;
import com.zaltevia.app.common.ActivityController;
import com.zaltevia.app.common.BaseActivity;
import com.zaltevia.app.common.WelcomeActivity;
import com.zaltevia.app.dialog.LoadingDialog;
import com.zaltevia.app.module.main.MainActivity;
import com.zaltevia.app.net.LoginCallback;
import com.zaltevia.app.net.NetManager;
import com.zaltevia.app.service.AccountService;
import com.zaltevia.app.service.exception.ServiceException;
import com.zaltevia.app.util.Preferences;
import com.zaltevia.app.util.RegExUtil;
import com.zaltevia.app.util.ScreenUtil;
import com.zaltevia.app.util.ToastUtil;
import com.zaltevia.app.util.UUIDGenerator;
import com.google.gson.Gson;
import com.luck.picture.lib.permissions.RxPermissions;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.orhanobut.logger.Logger;

import io.reactivex.functions.Consumer;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private ImageView logoImg;
    private EditText phoneEt, passwordEt;
    /**
     * Created in initView and shared with the login callback, which shows it before the request
     * and dismisses it after the response.
     */
    private LoadingDialog mLoadingDlg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initData();
        initView();
    }

    @Override
    protected void initData() {

    }

    protected void initView() {
        //关闭欢迎界面
        ActivityController.finishActivity(WelcomeActivity.class);
        mLoadingDlg = new LoadingDialog(mContext);
        logoImg = (ImageView) findViewById(R.id.ImageView_logo);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) logoImg.getLayoutParams();
        // The logo is 22% of screen width, truncated to int: a 1080px screen gives 237.6, so 237.
        // The height copies the width, making the logo square.
        layoutParams.width = (int) (ScreenUtil.getScreenWidth(mContext) * 0.22);
        layoutParams.height = layoutParams.width;
        AppCompatTextView tvGoToReg = (AppCompatTextView) findViewById(R.id.tv_go_and_reg);
        AppCompatTextView tvFindPwd = (AppCompatTextView) findViewById(R.id.tv_find_pwd);
        AppCompatTextView mBtnLogin = (AppCompatTextView) findViewById(R.id.Btn_login);
        mBtnLogin.setOnClickListener(this);
        tvGoToReg.setOnClickListener(this);
        tvFindPwd.setOnClickListener(this);
        phoneEt = (EditText) findViewById(R.id.EditText_phone);
        passwordEt = (EditText) findViewById(R.id.EditText_password);
    }

    public void click2Login() {
        // Fields are read without trimming, so surrounding spaces are sent as typed.
        final String phone = phoneEt.getText().toString();
        final String password = passwordEt.getText().toString();
        // The legality result is only logged; it does not block the login.
        Logger.e("legal:"+RegExUtil.isPhoneLegal(phone));

        // 判断对应权限
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // The Boolean is the combined grant result: login runs only when all three
                        // permissions are granted, and a denial does nothing and shows no message.
                        if (aBoolean) {
                            login(phone, password);
                        }
                    }
                });
    }

    private void login(String phone, String password) {
        DeviceBean deviceBean = loadDeviceInfo();
        String deviceKey = Preferences.getKeyDevice();
        // The device key is generated once and saved, so later logins on this install send the
        // same key.
        if (deviceKey == null) {
            deviceKey = UUIDGenerator.getUUID();
            Preferences.saveKeyDevice(deviceKey);
        }

        try {
            // ServiceException thrown while starting the request is caught below and shown as a
            // toast; response outcomes arrive through the callback.
            AccountService.getInstance().login(mContext, LoginActivity.class.getSimpleName(), phone, password, deviceKey, deviceBean.os, deviceBean.model, deviceBean.resolution, new LoginCallback(mContext, mLoadingDlg) {
                @Override
                public void successCallback(int code, String msg, String token, long time, String data) {
                    super.successCallback(code, msg, token, time, data);
                    // Any code other than success or 107 shows the server's msg text.
                    if (code == NetManager.Code_Success) {
                        AccountBean bean = new Gson().fromJson(data, AccountBean.class);


                        // bind netease account
                        NimUIKit.login(new LoginInfo(bean.getNeteaseAccount().getAccid(), bean.getNeteaseAccount().getToken()), new RequestCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                // The account is lowercased before it is stored, so the saved
                                // value may differ in case from the one returned by the server.
                                NimUIKit.setAccount(loginInfo.getAccount().toLowerCase());
                                Preferences.saveUserAccount(loginInfo.getAccount().toLowerCase());
                                Preferences.saveNetEaseToken(loginInfo.getToken());
                            }

                            @Override
                            public void onFailed(int i) {

                            }

                            @Override
                            public void onException(Throwable throwable) {

                            }
                        });

                        // The IM login above is asynchronous, so these steps run without waiting
                        // for it; its failure paths do nothing.
                        setAccount2Cache(bean);
                        setAccount2App(bean);
                        MainActivity.toMainActivity(mContext);

                    } else if(code == 107){
                        ToastUtil.toast(mContext, "您的账户已经被冻结！");
                    }else {
                        ToastUtil.toast(mContext, msg);
                    }
                    // Runs for every code, so the dialog closes whether the login succeeded or
                    // not.
                    mLoadingDlg.dismiss();
                }

                @Override
                public void preRequest() {
                    // Shows the loading dialog before the request is sent.
                    mLoadingDlg.show();
                }
            });

        } catch (ServiceException e) {
            // Shows the exception's message.
            ToastUtil.toast(mContext, e.getMsg());
        }
    }

    /**
     * 将账户信息放入缓存
     */
    private void setAccount2Cache(AccountBean account) {
        // A null bean leaves caches and preferences unchanged.
        if (account != null) {
            AppCache.getInstance(mContext).setToken(account.getToken());
            AppCache.getInstance(mContext).setUid(account.getUid());
            AppCache.getInstance(mContext).setAccount(account.getUid(), account);
            Preferences.saveUserName(account.getName());
            Preferences.saveUserAvator(account.getIcon());
            Preferences.saveUserToken(account.getToken());
            Preferences.saveUserId(account.getUid());
            // Gender and type are stored as their String.valueOf text, such as "1".
            Preferences.saveUserGender(String.valueOf(account.getGender()));
            Preferences.saveUserType(String.valueOf(account.getType()));
        }
    }

    /**
     * 将账户信息放入全局变量
     */
    private void setAccount2App(AccountBean account) {
        if (account != null) {
            // Mirrors the cached token, account and uid in fields on the shared MyApp instance.
            MyApp.instance.token = account.getToken();
            MyApp.instance.account = account;
            MyApp.instance.uid = account.getUid();
        }
    }

    public void click2FindPwd() {
        Intent intent = new Intent(this, FindPwdActivity.class);
        startActivity(intent);
    }

    public void click2Reg() {
        Intent intent = new Intent(this, RegActivity.class);
        startActivity(intent);
    }

    public static void toLoginActivity(Context mContext) {
        Intent intent = new Intent(mContext, LoginActivity.class);
        // NEW_TASK lets a non-Activity context start the screen, and CLEAR_TASK removes the
        // existing task so Back cannot return to earlier screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mContext.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_find_pwd:
                click2FindPwd();
                break;

            case R.id.tv_go_and_reg:
                click2Reg();
                break;

            case R.id.Btn_login:
                click2Login();
                break;

            default:
                break;
        }
    }

    /**
     * 获取设备信息
     *
     * @return 设备信息
     */
    @SuppressLint("MissingPermission")
    private DeviceBean loadDeviceInfo() {
        TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        DeviceBean deviceBean = new DeviceBean();
        // Without a TelephonyManager the bean is returned with all fields unset, and login then
        // sends those unset values.
        if (telephonyManager != null) {
            // Needs READ_PHONE_STATE, which click2Login requests before login can run.
            deviceBean.deviceId = telephonyManager.getDeviceId();
            deviceBean.model = android.os.Build.MODEL;
            deviceBean.os = "android:" + android.os.Build.VERSION.RELEASE;
            // Width comes first, for example "1080*1920". The cast requires mContext to be an
            // Activity.
            deviceBean.resolution = ScreenUtil.getScreenWidth(mContext) + "*" + ScreenUtil.getScreenHeight((Activity) mContext);
        }
        return deviceBean;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.e("onDestroy");
    }
}
