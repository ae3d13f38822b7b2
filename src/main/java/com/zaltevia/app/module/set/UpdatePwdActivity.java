/*
 * Changes the login password from three fields: old, new and confirm. onCreate runs initData
 * before initView. A combined text stream enables the commit button only when all three fields are
 * non-empty. Throttled commit clicks go through a flatMap that reads the trimmed values into
 * member fields. It rejects a mismatch or a short new password with a toast and otherwise emits
 * true. The subscriber then sends the saved values with the user token to
 * AccountService.updatePassword. On success the account is cleared and LoginActivity opens in a
 * cleared task.
 */
package com.zaltevia.app.module.set;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zaltevia.app.MyApp;
import com.zaltevia.app.R;
import com.zaltevia.app.common.BaseActivity;
import com.zaltevia.app.module.account.LoginActivity;
import com.zaltevia.app.net.DefaultNetCallback;
import com.zaltevia.app.service.AccountService;
import com.zaltevia.app.util.Preferences;
import com.zaltevia.app.util.ToastUtil;
import com.zaltevia.app.widget.NavView;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;

import java.util.concurrent.TimeUnit;

/**
 * 添加修改登录密码
 */
public class UpdatePwdActivity extends BaseActivity {
    public class UpdatePwdParam {

        public UpdatePwdParam(){
            super();
        }
    }
    private NavView mNavView;
    private EditText mEtOldPwd;
    private EditText mEtNewPwd;
    private EditText mEtConfirmPwd;
    private Button mTvCommit;

    /**
     * The trimmed values are captured in the flatMap and read later by the subscriber. They are
     * overwritten on each click that passes the throttle.
     */
    private String mOldPass;
    private String mNewPass;
    private String mConfirmPass;
    private UpdatePwdParam param = null;
    private String mTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pwd);
        initData();
        initView();
    }
    @Override
    protected void initData() {
        param = new UpdatePwdParam();
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initView() {
        mNavView = (NavView) findViewById(R.id.NavView);
        mEtOldPwd = findViewById(R.id.et_old_pwd);
        mEtNewPwd = findViewById(R.id.et_new_pwd);
        mEtConfirmPwd = findViewById(R.id.et_confirm_pwd);
        mTvCommit = findViewById(R.id.tv_commit);
        mNavView.setOnNavListener(new NavView.OnNavListener() {
            @Override
            public void onClick(NavView.NavBtnType btnType) {
                // Only the left icon button closes the screen.
                if(btnType.equals(NavView.NavBtnType.LeftBtnIcon)){
                    finish();
                }
            }
        });

        // Each textChanges emits its current text on subscribe, so combineLatest gives a state at
        // once and the button starts disabled while any field is empty. Every later edit
        // recomputes the state.
        Observable.combineLatest(RxTextView.textChanges(mEtOldPwd), RxTextView.textChanges(mEtNewPwd), RxTextView.textChanges(mEtConfirmPwd), new Function3<CharSequence, CharSequence, CharSequence, Boolean>() {
            @Override
            public Boolean apply(CharSequence oldPwd, CharSequence newPwd, CharSequence confirmPwd) throws Exception {
                if(TextUtils.isEmpty(oldPwd)||TextUtils.isEmpty(newPwd)||TextUtils.isEmpty(confirmPwd)){
                    return false;
                }
                return true;
            }
        })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        RxView.enabled(mTvCommit).accept(aBoolean);
                    }
                });

        // Only the first click in each one-second window is handled, which stops duplicate update
        // requests.
        RxView.clicks(mTvCommit)
                .throttleFirst(1,TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<Object, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(Object o) throws Exception {
                        mOldPass = mEtOldPwd.getText().toString().trim();
                        mNewPass = mEtNewPwd.getText().toString().trim();
                        mConfirmPass = mEtConfirmPwd.getText().toString().trim();
                        // The mismatch check comes first. New "abc" with confirm "abd" shows only
                        // the mismatch toast. New "abc" with confirm "abc" passes it and then
                        // fails the length check.
                        if(!mNewPass.equals(mConfirmPass)){
                            ToastUtil.toast(mContext,"两次密码输入不一致");
                            // An empty inner observable emits nothing, so the subscriber is not
                            // called. The outer click stream stays subscribed for the next tap.
                            return Observable.empty();
                        }else if(mNewPass.length()<6){
                            ToastUtil.toast(mContext,"密码长度不能少于6位");
                            return Observable.empty();
                        }
                        return Observable.just(true);
                    }
                })
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // Only true is ever emitted by the flatMap, so every value that arrives
                        // here leads to the request.
                        if(aBoolean){
                            mTag = UpdatePwdActivity.class.getSimpleName();
                            // The old, new and confirm values are all sent as they were read at
                            // click time.
                            AccountService.getInstance().updatePassword(mTag, Preferences.getUserToken(), mOldPass, mNewPass, mConfirmPass, new DefaultNetCallback(mContext) {
                                @Override
                                public void successCallback(int code, String msg, String token, long time, String data) {
                                    super.successCallback(code, msg, token, time, data);
                                    // The account is cleared before the login screen starts, so it
                                    // opens with no stored session.
                                    MyApp.instance.clearAccount();
                                    ToastUtil.toast(mContext,"密码修改成功，请重新登陆");
                                    Intent intent = new Intent(mContext, LoginActivity.class);
                                    // CLEAR_TASK with NEW_TASK leaves LoginActivity as the only
                                    // activity in a fresh task, so back cannot return here.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    mContext.startActivity(intent);
                                }

                                @Override
                                public void fail() {
                                    super.fail();
                                }
                            });
                        }
                    }
                });
    }
    public void click2UpdatePwd(View v){

    }

}
