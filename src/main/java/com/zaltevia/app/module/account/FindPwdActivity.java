/*
 * First step of password recovery. The user types an 11-digit phone number and requests a code,
 * sent with sendVcode. On success an Rx2Timer countdown shows on the code button. When the phone
 * field has 11 characters and the code field has exactly 4, the next button is enabled. Next calls
 * vertifyVcode and reads tempToken from the returned JSON. It then opens FindPwd2UpdateActivity
 * with the token in a bundle under TEPM_TOKEN. The timer is built in initView, started only after
 * a successful send, and stopped in onDestroy.
 */
package com.zaltevia.app.module.account;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.zaltevia.app.R;
import com.zaltevia.app.bean.CommonBean;
import com.zaltevia.app.common.ActivityController;
import com.zaltevia.app.common.BaseActivity;
import com.zaltevia.app.net.DefaultNetCallback;
import com.zaltevia.app.service.AccountService;
import com.zaltevia.app.util.Rx2Timer;
import com.zaltevia.app.util.ToastUtil;
import com.zaltevia.app.widget.NavView;
import com.google.gson.Gson;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * 找回密码界面
 */
public class FindPwdActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Bundle key for the recovery token; FindPwd2UpdateActivity reads the same literal
     * "temp_token".
     */
    public static final String TEPM_TOKEN = "temp_token";

    private NavView mNavView;
    private Button mTvGetVertifyCode, mTvNext;
    private EditText mEtInputPhone;
    private EditText mEtVertifyCode;
    /**
     * Stays null until initView builds it, which is why every use below checks for null.
     */
    private Rx2Timer mRx2Timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pwd);
        initData();
        initView();
    }

    @SuppressLint("CheckResult")
    protected void initView() {
        mNavView = (NavView) findViewById(R.id.NavView);
        mTvNext = (Button) findViewById(R.id.tv_next);
        mEtInputPhone = (EditText) findViewById(R.id.et_input_phone);
        mEtVertifyCode = (EditText) findViewById(R.id.et_vertify_code);
        mTvGetVertifyCode = (Button) findViewById(R.id.tv_get_vertify_code);

        // set listener
        mTvNext.setOnClickListener(this);
        mTvGetVertifyCode.setOnClickListener(this);
        mNavView.setOnNavListener(new NavView.OnNavListener() {
            @Override
            public void onClick(NavView.NavBtnType navBtnType) {
                if (navBtnType == NavView.NavBtnType.LeftBtnIcon) {
                    finish();
                }
            }
        });

        // 获取验证码按钮是否可用
        RxTextView.textChanges(mEtInputPhone).map(new Function<CharSequence, Boolean>() {
            @Override
            public Boolean apply(CharSequence chars) throws Exception {
                // Only the length is checked, not whether the characters are digits: "1380013800"
                // (10 chars) disables the button, any 11 characters enable it.
                if (!TextUtils.isEmpty(chars) && chars.length() == 11) {
                    return true;
                }
                return false;
            }
        }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                // This runs on every edit to the phone field. During a countdown, onEmit below
                // disables the button again on its next tick.
                mTvGetVertifyCode.setEnabled((boolean) aBoolean);
            }
        });

        // 重置密码按钮是否可用观察
        Observable.combineLatest(
                RxTextView.textChanges(mEtInputPhone),
                RxTextView.textChanges(mEtVertifyCode), new BiFunction<CharSequence, CharSequence, Boolean>() {
                    @Override
                    public Boolean apply(CharSequence phoneText, CharSequence codeText) throws Exception {
                        // Phone and code lengths must be exactly 11 and 4; for example, a
                        // 5-character code keeps Next disabled.
                        if (!TextUtils.isEmpty(phoneText) && phoneText.length() == 11) {
                            if (!TextUtils.isEmpty(codeText) && codeText.length() == 4) {
                                return true;
                            } else {
                                return false;
                            }
                        } else {
                            return false;
                        }
                    }
                })
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        mTvNext.setEnabled((boolean) aBoolean);
                    }
                });

        // Each emitted value is shown as the button label with an "s" suffix. Completion and error
        // both restore the original label and re-enable the button.
        mRx2Timer = Rx2Timer.builder()
                .onEmit(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Disabling on every tick keeps the button locked even if a phone edit
                        // enabled it in between.
                        mTvGetVertifyCode.setEnabled(false);
                        mTvGetVertifyCode.setText(aLong + "s");
                    }
                })
                .onComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        mTvGetVertifyCode.setEnabled(true);
                        mTvGetVertifyCode.setText("获取验证码");

                    }
                })
                .onError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mTvGetVertifyCode.setEnabled(true);
                        mTvGetVertifyCode.setText("获取验证码");
                    }
                })
                .build();
    }

    private void submit() {
        // validate
        String phone = mEtInputPhone.getText().toString().trim();
        // The button state above uses untrimmed length, so whitespace-only input can still reach
        // this check and be rejected here.
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        String vertifyCode = mEtVertifyCode.getText().toString().trim();
        if (TextUtils.isEmpty(vertifyCode)) {
            Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // validate success , do something
        AccountService.getInstance().vertifyVcode(FindPwdActivity.class.getSimpleName(), phone, "2", vertifyCode,
                new DefaultNetCallback(mContext) {

                    // data is expected to be JSON with a tempToken field, which is forwarded to
                    // the next screen.
                    @Override
                    public void successCallback(int code, String msg, String token, long time, String data) {
                        super.successCallback(code, msg, token, time, data);
                        CommonBean bean = new Gson().fromJson(data, CommonBean.class);

                        Bundle bundle = new Bundle();
                        // The token goes under the shared key, so the next screen can read it with
                        // getStringExtra.
                        bundle.putString(TEPM_TOKEN, bean.tempToken);
                        ActivityController.skipActivity(mContext, FindPwd2UpdateActivity.class, bundle);
                    }
                });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown before the activity is torn down, so ticks stop touching this
        // screen's button.
        if (mRx2Timer != null) {
            mRx2Timer.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_vertify_code:
                getVertifyCode();
                break;

            case R.id.tv_next:
                submit();
                break;

            default:
                break;
        }
    }

    private void getVertifyCode() {
        String loginName = mEtInputPhone.getText().toString().trim();
        // An empty trimmed phone skips the request and only shows a toast.
        if (!(TextUtils.isEmpty(loginName))) {
            // Uses the same type argument, "2", as vertifyVcode in submit.
            AccountService.getInstance().sendVcode(FindPwdActivity.class.getSimpleName(), "", loginName, "2",
                    new DefaultNetCallback(mContext) {

                        @Override
                        public void successCallback(int code, String msg, String token, long time, String data) {
                            super.successCallback(code, msg, token, time, data);
                            ToastUtil.toast(mContext, "验证码发送成功");
                            if (mRx2Timer != null) {
                                // The countdown starts only after the server confirms the send,
                                // not on click.
                                mRx2Timer.start();
                            }
                        }

                        @Override
                        public void fail() {
                            super.fail();

                            if (mRx2Timer != null) {
                                // Stops any running countdown and restores the label; the enabled
                                // state is left as it was.
                                mRx2Timer.stop();
                                mTvGetVertifyCode.setText("获取验证码");
                            }
                        }
                    });
        } else {
            ToastUtil.toast(mContext, "验证码不能为空");
        }
    }

    /**
     * Non-static inner class holding a phone number and a code, so each instance needs an
     * enclosing FindPwdActivity.
     */
    public class FindPwdParam {
        private String phoneNum;
        private String vcode;

        public String getPhoneNum() {
            return phoneNum;
        }

        public void setPhoneNum(String phoneNum) {
            this.phoneNum = phoneNum;
        }

        public String getVcode() {
            return vcode;
        }

        public void setVcode(String vcode) {
            this.vcode = vcode;
        }
    }
}
