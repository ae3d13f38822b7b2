/*
 * Makes the signed-in user confirm their login password before changing phone, and passes the
 * server's pwdToken on to UpdatePhoneActivity. onCreate runs initData before initView, so param
 * exists before any listener is set up. initView wires two streams. Text changes in the password
 * field switch the next-step button on or off. Throttled clicks on that button go through a check
 * of the trimmed password and then to vertifyPwd. vertifyPwd sends the password with the stored
 * user token through AccountService. On success it parses the returned data and moves to the phone
 * screen with the token in a Bundle.
 */
package com.zaltevia.app.module.set;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zaltevia.app.R;
import com.zaltevia.app.bean.CommonBean;
import com.zaltevia.app.common.BaseActivity;
import com.zaltevia.app.net.DefaultNetCallback;
import com.zaltevia.app.service.AccountService;
import com.zaltevia.app.util.Preferences;
import com.zaltevia.app.util.ToastUtil;
import com.zaltevia.app.widget.NavView;
import com.google.gson.Gson;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.zzti.fengyongge.imagepicker.util.CommonUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class UpdatePhone2PwdActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = UpdatePhone2PwdActivity.class.getSimpleName();
    private NavView mNavView;
    private EditText mEtLoginPwd;
    private Button mBtnNextStep;
    public class UpdatePhone2PwdParam{

    }
    private UpdatePhone2PwdParam param=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_phone2pwd);
        initData();
        initView();
    }

    @Override
    protected void initData() {
        param=new UpdatePhone2PwdParam();
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initView() {
        mNavView= findViewById(R.id.NavView);
        mEtLoginPwd = findViewById(R.id.et_login_pwd);
        mBtnNextStep = findViewById(R.id.btn_next_step);
        mNavView.setOnNavListener(new NavView.OnNavListener() {
            @Override
            public void onClick(NavView.NavBtnType btnType) {
                // Only the left icon button closes the screen; other nav button types are ignored.
                if(btnType.equals(NavView.NavBtnType.LeftBtnIcon)){
                    finish();
                }
            }
        });
        // RxTextView.textChanges emits the field's current text as soon as it is subscribed, so
        // the button starts disabled while the field is empty.
        RxTextView.textChanges(mEtLoginPwd)
                .map(new Function<CharSequence, Boolean>() {
                    @Override
                    public Boolean apply(CharSequence charSequence) throws Exception {
                        // Any non-empty text, even spaces only, enables the button; the trimmed
                        // length rule is checked later, at click time.
                        if(TextUtils.isEmpty(charSequence)){
                            return false;
                        }
                        return true;
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        RxView.enabled(mBtnNextStep)
                                .accept(aBoolean);
                    }
                });

        // throttleFirst passes only the first click in each one-second window, so a quick double
        // tap sends one verification request.
        RxView.clicks(mBtnNextStep)
                .throttleFirst(1,TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, String>() {
                    @Override
                    public String apply(Object o) throws Exception {
                        String newPassword = mEtLoginPwd.getText().toString().trim();
                        // Example: "  abc12 " trims to "abc12", length 5, so a toast is shown and
                        // the empty string is returned instead of the password.
                        if(newPassword.length()<6){
                            ToastUtil.toast(mContext,"密码长度不能小与6位");
                            // empty result is skipped by the subscriber
                            return "";
                        }
                        return newPassword;
                    }
                })
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        if(TextUtils.isEmpty(s)){
                            return;
                        }
                        // Only passwords of six or more trimmed characters reach the network call.
                        vertifyPwd(s);
                    }
                });
    }
    /**
     * Sends the password with the stored user token; the DefaultNetCallback built with mContext
     * handles the response.
     */
    private void vertifyPwd(String password) {
        AccountService.getInstance().vertifyPwd(TAG, Preferences.getUserToken(), password, new DefaultNetCallback(mContext) {
            @Override
            public void successCallback(int code, String msg, String token, long time, String data) {
                // The base handling runs first, then this screen's own success steps.
                super.successCallback(code, msg, token, time, data);
                ToastUtil.toast(mContext,"验证成功");
                // The response data is parsed with Gson into CommonBean. If it carries no
                // pwdToken, the user stays on this screen after the success toast.
                CommonBean bean = new Gson().fromJson(data, CommonBean.class);
                if(!TextUtils.isEmpty(bean.pwdToken)){
                    Bundle bundle = new Bundle();
                    // The key "pwdToken" is the one UpdatePhoneActivity reads from its intent
                    // extras.
                    bundle.putString("pwdToken",bean.pwdToken);
                    CommonUtils.launchActivity(mContext,UpdatePhoneActivity.class,bundle);
                    // Finishing here means going back from the phone screen does not return to
                    // this password step.
                    finish();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }
    public void click2UpdatePwd(View v){

    }
}
