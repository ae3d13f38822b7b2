/*
 * Screen that invites someone by phone number. initData reads a name, an id and a type from the
 * launching intent, fills the tip text and enables the send button only while the phone field is
 * non-empty. It validates the number on each accepted click. A valid number is sent through one of
 * two services, chosen by the type extra, with the stored token and user id and the id from the
 * intent. On success the screen shows a toast, hides the keyboard and closes.
 */
package com.zaltevia.app.module.set.sub_user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zaltevia.app.R;
import com.zaltevia.app.common.BaseActivity;
import com.zaltevia.app.net.DefaultNetCallback;
import com.zaltevia.app.service.SubUerService;
import com.zaltevia.app.service.WorkService;
import com.zaltevia.app.util.KeyboardUtils;
import com.zaltevia.app.util.Preferences;
import com.zaltevia.app.util.RegExUtil;
import com.zaltevia.app.util.ToastUtil;
import com.zaltevia.app.widget.NavView;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class InviteSubUserActivity extends BaseActivity implements View.OnClickListener {

    private NavView mNavView;
    private TextView mTvTips;
    private AppCompatEditText mEtInputPhone;
    private AppCompatButton mBtnSend;
    /**
     * Id taken from the sub_uet_id extra and sent with either invite request.
     */
    private String mUetId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_sub_user);
        // Views are looked up here, before init; initData dereferences mTvTips, mEtInputPhone and
        // mBtnSend, so these fields must already be set when it runs.
        initView();
        init();

    }

    @SuppressLint("CheckResult")
    @Override
    protected void initData() {
        String subUserName = getIntent().getStringExtra("sub_user_name");
        mUetId = getIntent().getStringExtra("sub_uet_id");
        String type = getIntent().getStringExtra("key_type");
        if (!TextUtils.isEmpty(subUserName)) {
            // The string resource is a format with one argument; the name is inserted and the
            // result is parsed as HTML, so markup in the resource is rendered.
            mTvTips.setText(Html.fromHtml(String.format(getString(R.string.str_invite_sub_name), subUserName)));
        }


        // Each text change, including the current text emitted on subscribe, maps to whether the
        // field is non-empty. The button therefore starts disabled for an empty field and then
        // follows typing.
        RxTextView.textChanges(mEtInputPhone)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<CharSequence, Boolean>() {
                    @Override
                    public Boolean apply(CharSequence charSequence) throws Exception {
                        return !TextUtils.isEmpty(charSequence.toString());
                    }
                })
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {

                        mBtnSend.setEnabled(aBoolean);
                    }
                });

        RxView.clicks(mBtnSend)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, String>() {
                    @Override
                    public String apply(Object o) throws Exception {
                        String phone = Objects.requireNonNull(mEtInputPhone.getText()).toString();
                        // A blank or invalid number shows a toast asking the user to check it and
                        // maps to an empty string, which the subscriber below skips.
                        if (!TextUtils.isEmpty(phone) && RegExUtil.isPhoneLegal(phone))
                            return phone;
                        else
                            ToastUtil.toast(mContext, "请检查您的手机号是否正确");
                        return "";
                    }
                })
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        if (!TextUtils.isEmpty(s)) {
                            // A key_type of "1" goes to WorkService.inviteUser; any other value
                            // goes to SubUerService.inviteSuser.
                            if (type.equals("1"))
                                sendReg(s);
                            else
                                send(s);
                        }

                    }
                });


    }


    private void send(String s) {
        // The class's simple name is passed first, with the token and user id from Preferences.
        // Only the success path is overridden; other outcomes are left to DefaultNetCallback.
        SubUerService.getInstance().inviteSuser(InviteSubUserActivity.class.getSimpleName(),
                Preferences.getUserToken(),
                Preferences.getUserId(),
                mUetId,
                s, new DefaultNetCallback(mContext) {
                    @Override
                    public void successCallback(int code, String msg, String token, long time, String data) {
                        super.successCallback(code, msg, token, time, data);
                        ToastUtil.toast(mContext, "邀请已发送");
                        KeyboardUtils.hideSoftInput(mEtInputPhone);
                        finish();
                    }
                });
    }


    private void sendReg(String s) {
        // Same arguments and success handling as send, but through WorkService.
        WorkService.getInstance().inviteUser(InviteSubUserActivity.class.getSimpleName(),
                Preferences.getUserToken(),
                Preferences.getUserId(),
                mUetId,
                s, new DefaultNetCallback(mContext) {
                    @Override
                    public void successCallback(int code, String msg, String token, long time, String data) {
                        super.successCallback(code, msg, token, time, data);
                        ToastUtil.toast(mContext, "邀请已发送");
                        KeyboardUtils.hideSoftInput(mEtInputPhone);
                        finish();
                    }
                });
    }

    @Override
    protected void initView() {
        mNavView = (NavView) findViewById(R.id.NavView);
        mTvTips = (TextView) findViewById(R.id.tv_tips);
        mEtInputPhone = (AppCompatEditText) findViewById(R.id.et_input_phone);
        mBtnSend = (AppCompatButton) findViewById(R.id.btn_send);

        mBtnSend.setOnClickListener(this);
        mNavView.setOnNavListener(new NavView.OnNavListener() {
            @Override
            public void onClick(NavView.NavBtnType btnType) {
                if (btnType == NavView.NavBtnType.LeftBtnIcon) {
                    finish();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the soft keyboard on every exit, including the nav back button and the finish
        // after a successful send.
        KeyboardUtils.hideSoftInput(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }
}
