/*
 * Lets the user set a new phone number, using the pwdToken from the launching intent. Text streams
 * from the phone and code fields set the enabled state of two buttons. Commit needs both fields
 * non-empty. Get-code needs the phone to pass RegExUtil.isPhoneLegal. A get-code click calls
 * sendVcode; on success it disables that button and starts mRx2Timer. The timer's emissions write
 * a countdown into the button, and its completion or error restore the label and enable the button
 * again. A commit click sends the user token, pwdToken, phone and code to updatePhone. On success
 * it clears the account and restarts the app at LoginActivity. onDestroy stops the timer.
 */
package com.zaltevia.app.module.set;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.zaltevia.app.MyApp;
import com.zaltevia.app.R;
import com.zaltevia.app.common.BaseActivity;
import com.zaltevia.app.module.account.LoginActivity;
import com.zaltevia.app.net.DefaultNetCallback;
import com.zaltevia.app.service.AccountService;
import com.zaltevia.app.util.Preferences;
import com.zaltevia.app.util.RegExUtil;
import com.zaltevia.app.util.Rx2Timer;
import com.zaltevia.app.util.ToastUtil;
import com.zaltevia.app.widget.NavView;
import com.jakewharton.rxbinding2.InitialValueObservable;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class UpdatePhoneActivity extends BaseActivity {
    private NavView mNavView;
    private EditText mEtNewPhone;
    private EditText mEtVertifyCode;
    private Button mBtnGetVertifyCode;
    private Button mBtnCommit;
    /**
     * Proof of the earlier password check, sent along with the phone change.
     */
    private String mPwdToken;
    private Rx2Timer mRx2Timer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_phone);
        initView();
        init();
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initView() {
        // getStringExtra returns null when the intent has no "pwdToken" extra; the value is then
        // passed on to updatePhone unchanged.
        mPwdToken = getIntent().getStringExtra("pwdToken");
        mNavView = findViewById(R.id.NavView);
        mEtNewPhone = findViewById(R.id.et_new_phone);
        mEtVertifyCode = findViewById(R.id.et_vertify_code);
        mBtnGetVertifyCode = findViewById(R.id.tv_get_vertify_code);
        mBtnCommit = findViewById(R.id.btn_commit);
        mNavView.setOnNavListener(new NavView.OnNavListener() {
            @Override
            public void onClick(NavView.NavBtnType btnType) {
                if(btnType.equals(NavView.NavBtnType.LeftBtnIcon)){
                    finish();
                }
            }
        });
        // Kept in a variable because the same source feeds both the commit-button rule and the
        // get-code-button rule.
        InitialValueObservable<CharSequence> observableNewPhone = RxTextView.textChanges(mEtNewPhone);
        // combineLatest emits only once both sources have emitted. Each textChanges emits its
        // initial text at once, so the commit button gets a state right away. From then on the
        // state is recomputed on every edit to either field.
        Observable.combineLatest(observableNewPhone, RxTextView.textChanges(mEtVertifyCode), new BiFunction<CharSequence, CharSequence, Boolean>() {
            @Override
            public Boolean apply(CharSequence phone, CharSequence vertifyCode) throws Exception {
                if(TextUtils.isEmpty(phone)||TextUtils.isEmpty(vertifyCode)){
                    return false;
                }
                return true;
            }
        })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        RxView.enabled(mBtnCommit).accept(aBoolean);
                    }
                });
        observableNewPhone.map(new Function<CharSequence, Boolean>() {
            @Override
            public Boolean apply(CharSequence charSequence) throws Exception {
                // The phone's validity is judged only by RegExUtil.isPhoneLegal on the raw,
                // untrimmed text.
                boolean phoneLegal = RegExUtil.isPhoneLegal(charSequence.toString());
                return phoneLegal;
            }
        })
        .subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                RxView.enabled(mBtnGetVertifyCode).accept(aBoolean);
            }
        });

        RxView.clicks(mBtnCommit)
                .throttleFirst(1,TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Both values are trimmed and read at click time; there is no further
                        // check here beyond the enabled-state rule.
                        String phone = mEtNewPhone.getText().toString().trim();
                        String code = mEtVertifyCode.getText().toString().trim();
                        AccountService.getInstance().updatePhone(UpdatePhoneActivity.class.getSimpleName(), Preferences.getUserToken(),mPwdToken, phone, code, new DefaultNetCallback(mContext) {
                            @Override
                            public void successCallback(int code, String msg, String token, long time, String data) {
                                super.successCallback(code, msg, token, time, data);
                                // The account is cleared before LoginActivity starts, so the login
                                // screen opens with no stored session.
                                MyApp.instance.clearAccount();
                                ToastUtil.toast(mContext,"修改成功，请重新登陆");
                                Intent intent = new Intent(mContext, LoginActivity.class);
                                // NEW_TASK together with CLEAR_TASK makes LoginActivity the root
                                // of a fresh task and removes the existing activities, so back
                                // cannot return to the settings screens.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                mContext.startActivity(intent);
                            }

                            @Override
                            public void fail() {
                                super.fail();
                            }
                        });
                    }
                });
        // The timer is built once here and started only after a successful send, so the countdown
        // reflects a code that was actually requested.
        mRx2Timer = Rx2Timer.builder()
                .onEmit(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Each emitted value n is shown as the button text, e.g. 12 becomes "12s".
                        mBtnGetVertifyCode.setText(aLong+"s");
                    }
                })
                .onComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Completion and error reset the button the same way, so a failed
                        // countdown never leaves it disabled.
                        mBtnGetVertifyCode.setText("获取验证码");
                        mBtnGetVertifyCode.setEnabled(true);
                    }
                })
                .onError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mBtnGetVertifyCode.setText("获取验证码");
                        mBtnGetVertifyCode.setEnabled(true);
                    }
                })
                .build();
        RxView.clicks(mBtnGetVertifyCode)
                .throttleFirst(1,TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        String phone = mEtNewPhone.getText().toString().trim();
                        // The phone is taken from the field at click time, trimmed; the fixed "3"
                        // argument is passed as given.
                        AccountService.getInstance().sendVcode(UpdatePhoneActivity.class.getSimpleName(),Preferences.getUserToken(),phone,"3",new DefaultNetCallback(mContext){
                            @Override
                            public void successCallback(int code, String msg, String token, long time, String data) {
                                super.successCallback(code, msg, token, time, data);
                                if(mRx2Timer!=null){
                                    // The button is disabled before the timer starts, so it cannot
                                    // be tapped again while the countdown runs.
                                    mBtnGetVertifyCode.setEnabled(false);
                                    mRx2Timer.start();
                                }
                            }
                            @Override
                            public void fail() {
                                super.fail();
                                if(mRx2Timer!=null){
                                    // A failed send stops any countdown that is still running.
                                    mRx2Timer.stop();
                                }
                            }
                        });
                    }
                });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown is stopped along with the screen.
        if(mRx2Timer!=null){
            mRx2Timer.stop();
        }
    }
}
