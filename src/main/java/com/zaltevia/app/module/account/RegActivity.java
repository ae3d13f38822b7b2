/*
 * Drives the account sign-up screen. It collects phone, SMS code, invite code, name, optional
 * former names, password twice, gender and birthday, checks them in a fixed order, and posts them
 * with device details through AccountService. A code request succeeds only after a valid phone
 * number; then the button is disabled while Rx2Timer counts down, and it is re-enabled on
 * completion or error. The register button first asks for phone-state and storage permissions and
 * only then runs submit. A successful reply is parsed into an AccountBean, stored in the app
 * singleton, AppCache and Preferences, used to log into the NIM service, and routed by account
 * type.
 */
package com.zaltevia.app.module.account;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.hubert.guide.NewbieGuide;
import com.bigkoo.pickerview.TimePickerView;
import com.zaltevia.app.MyApp;
import com.zaltevia.app.R;
import com.zaltevia.app.bean.AccountBean;
import com.zaltevia.app.bean.DeviceBean;
import com.zaltevia.app.cache.AppCache;
import com.zaltevia.app.common.ActivityController;
import com.zaltevia.app.common.BaseActivity;
import com.zaltevia.app.common.WebActivity;
import com.zaltevia.app.dialog.LoadingDialog;
import com.zaltevia.app.module.main.MainActivity;
import com.zaltevia.app.module.set.UpdatePhoneActivity;
import com.zaltevia.app.module.space.RelatedWorksActivity;
import com.zaltevia.app.net.DefaultNetCallback;
import com.zaltevia.app.service.AccountService;
import com.zaltevia.app.util.ContextUtils;
import com.zaltevia.app.util.DateTimeUtil;
import com.zaltevia.app.util.NumUtil;
import com.zaltevia.app.util.Preferences;
import com.zaltevia.app.util.RegExUtil;
import com.zaltevia.app.util.Rx2Timer;
import com.zaltevia.app.util.ScreenUtil;
import com.zaltevia.app.util.ToastUtil;
import com.zaltevia.app.util.UUIDGenerator;
import com.zaltevia.app.widget.NavView;
import com.google.gson.Gson;
import com.jakewharton.rxbinding2.view.RxView;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.rxbus2.RxBus;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Describe :注册界面
 */

public class RegActivity extends BaseActivity implements View.OnClickListener {
    private EditText mEtInputPhone;
    private EditText mEtUserName;
    private EditText mEtUsedName;
    private EditText mEtVertifyCode;
    private EditText mEtInviteCode;
    private EditText mEtInputPassword;
    private EditText mEtConfirmPwd;
    /**
     * Formatted birthday, set only by the picker's select callback. submit refuses to go on while
     * it is empty, so it also marks whether a birthday was chosen.
     */
    private String mBirthDay;
    private NavView mNavView;
    private TextView mBtnReg;
    private TextView mTvBirthDay;
    private TextView mTvMale;
    private TextView mTvFemale;
    /**
     * "1" matches the male view that initView preselects and "2" the female view. onClick switches
     * it, and submit sends it to reg unchanged.
     */
    private String mGender = "1";//性别
    private TextView mTvGetVertifyCode;
    /**
     * Countdown for the code button. It is built in initView, started only after the server
     * accepts a code request, and stopped on request failure and in onDestroy.
     */
    private Rx2Timer mRx2Timer;
    /**
     * Rebuilt on every submit call. The success callback reads its size, so it reflects the most
     * recent submit.
     */
    private List<String> mUseNames;
    /**
     * JSON array of former names, or "" when none were gathered. It is recomputed by each submit
     * before the password checks run.
     */
    private String mUseNameSubmit = "";
    private LoadingDialog mLoadingDialog;
    private TextView mTvUserProtocol;

    private LinearLayout mContainerUseNames;
    private ImageView mBtnAddUseName;
    /**
     * These point at the views of the most recently inflated former-name row. Each insert
     * overwrites them.
     */
    private EditText mEtUseName;
    private TextView mTvUsenameCount;
    private ImageView mIvDelete;

    /**
     * Created on first show and then reused, so its initial date and allowed range are fixed when
     * it is first built.
     */
    private TimePickerView birthdayPicker;//生日选择器


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg);
        // Registers before initData and initView. initData runs first so that regParam exists
        // before the picker callback can write to it.
        RxBus.getDefault().register(this);
        initData();
        initView();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The bus registration is removed once the activity stops being visible. onCreate is where
        // it is added.
        RxBus.getDefault().unregister(this);

    }


    @Override
    protected void initData() {
        // The picker callback stores the birthday here and delelUseName removes entries. submit
        // reads the views and mBirthDay directly, not this object.
        regParam = new RegParam();
    }

    /**
     * Container of the added former-name rows and its add button. The insert and delete methods
     * keep the button visible only while fewer than two rows exist.
     */
    private LinearLayout useNameContainer;
    private ImageView addUseNameBtn;

    @SuppressLint("CheckResult")
    @Override
    protected void initView() {
        useNameContainer = findViewById(R.id.Container_useNames);
        addUseNameBtn = findViewById(R.id.Btn_addUseName);
        mNavView = findViewById(R.id.NavView);
        mEtInputPhone = findViewById(R.id.et_input_phone);
        mEtVertifyCode = findViewById(R.id.et_vertify_code);
        mTvGetVertifyCode = findViewById(R.id.tv_get_vertify_code);
        mEtInviteCode = findViewById(R.id.et_invite_code);
        mEtUserName = findViewById(R.id.et_user_name);
        mEtUsedName = findViewById(R.id.et_used_name);
        mEtInputPassword = findViewById(R.id.et_input_password);
        mEtConfirmPwd = findViewById(R.id.et_confirm_pwd);
        mTvBirthDay = findViewById(R.id.tv_birth_day);
        mLoadingDialog = new LoadingDialog(this);
        mTvUserProtocol = findViewById(R.id.tv_user_protocol);
        mNavView.setOnNavListener(new NavView.OnNavListener() {
            @Override
            public void onClick(NavView.NavBtnType navBtnType) {
                if (navBtnType.equals(NavView.NavBtnType.LeftBtnIcon)) {
                    finish();
                }
            }
        });
        // onClick routes this button to clearTestPhone.
        findViewById(R.id.btn_clear).setOnClickListener(this);// TODO: 清除测试数据
        mTvMale = findViewById(R.id.tv_male);
        mTvFemale = findViewById(R.id.tv_female);
        // Preselected so the view matches the default mGender value "1".
        mTvMale.setSelected(true);

        mTvUserProtocol.setOnClickListener(this);
        mTvMale.setOnClickListener(this);
        mTvFemale.setOnClickListener(this);

        findViewById(R.id.Btn_reg).setOnClickListener(this);
        // Each emitted value is shown as the number followed by "s". Completion and error both
        // restore the original label and re-enable the button, so the button is never left
        // disabled after the timer ends.
        mRx2Timer = Rx2Timer.builder()
                .onEmit(new Consumer<Long>() {
                    @Override
                    public void accept(Long o) throws Exception {
                        mTvGetVertifyCode.setText(String.valueOf(o + "s"));
                    }
                })
                .onComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        mTvGetVertifyCode.setText("获取验证码");
                        mTvGetVertifyCode.setEnabled(true);
                    }
                })
                .onError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mTvGetVertifyCode.setText("获取验证码");
                        mTvGetVertifyCode.setEnabled(true);
                    }
                })
                .build();

        // throttleFirst lets only the first tap in each one-second window through, so a double tap
        // sends one request. The phone number gets the same checks as submit before any request is
        // made.
        RxView.clicks(mTvGetVertifyCode)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        String phoneNumber = mEtInputPhone.getText().toString().trim();
                        if (TextUtils.isEmpty(phoneNumber) || !RegExUtil.isPhoneLegal(phoneNumber)) {
                            ToastUtil.toast(mContext, "请输入正确的手机号");
                            return;
                        }
                        // The button is disabled only once the server accepts the request. A
                        // failed request therefore leaves it tappable: fail stops the timer and
                        // restores the label.
                        AccountService.getInstance().sendVcode(UpdatePhoneActivity.class.getSimpleName(), "", phoneNumber, "1"
                                , new DefaultNetCallback(mContext) {
                                    @Override
                                    public void successCallback(int code, String msg, String token, long time, String data) {
                                        super.successCallback(code, msg, token, time, data);
                                        if (mRx2Timer != null) {
                                            mTvGetVertifyCode.setEnabled(false);
                                            mRx2Timer.start();
                                        }
                                    }

                                    @Override
                                    public void fail() {
                                        super.fail();
                                        if (mRx2Timer != null) {
                                            mRx2Timer.stop();
                                            mTvGetVertifyCode.setText("获取验证码");
                                        }
                                    }
                                });
                    }
                });
    }

    /**
     * The default selection is 1 January 1990 and the range runs from 1 January 1920 to the moment
     * the picker is first built. Calendar months are zero-based, so 0 is January. Because the
     * picker is built only once, the dates computed on later calls are not used.
     */
    public void click2ShowBirthdayPickerView(View view) {
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.set(1990, 0, 1);

        Calendar startDate = Calendar.getInstance();
        startDate.set(1920, 0, 1);


        Calendar endDate = Calendar.getInstance();

        //时间选择器
        if (birthdayPicker == null) {
            birthdayPicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    // Milliseconds are divided by 1000 to get the seconds that formatUnix takes,
                    // for example 631152000000 becomes 631152000. The same formatted text is
                    // shown, kept in mBirthDay and stored in regParam.
                    mBirthDay = DateTimeUtil.formatUnix(date.getTime() / 1000);
                    mTvBirthDay.setText(mBirthDay);
                    regParam.setBirthday(mBirthDay);
                }
            })
                    .setCancelText("取消")
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .setSubmitText("确定")
                    .setContentSize(18)
                    .setTitleSize(20)
                    .setTitleText("选择生日")
                    .setOutSideCancelable(false)
                    .isCyclic(false)
                    .setTitleColor(Color.parseColor("#EE000000"))
                    .setSubmitColor(Color.parseColor("#3A8FFF"))
                    .setCancelColor(Color.parseColor("#3A8FFF"))
                    .setDate(selectedDate)
                    .setRangDate(startDate, endDate)
                    .setLabel("年", "月", "日", "时", "分", "秒")
                    .isCenterLabel(false)
                    .build();
        }
        birthdayPicker.show();
    }

    public void click2Reg(View view) {
    }

    /**
     * Holds the birthday written by the picker and the list of former-name entries that
     * delelUseName trims.
     */
    public class RegParam {
        private String birthday;
        private List<UseNameParam> useNames = new ArrayList<>();


        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public List<UseNameParam> getUseNames() {
            return useNames;
        }

        public void setUseNames(List<UseNameParam> useNames) {
            this.useNames = useNames;
        }
    }

    /**
     * Stays null until initData runs in onCreate.
     */
    RegParam regParam = null;

    /**
     * Pairs a former name with its position.
     */
    public class UseNameParam {
        private String name;
        private int index;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }


    /**
     * Delegates to insertUseNameItem, which enforces the two-row cap, so extra taps add nothing.
     */
    public void click2AddUseName(View view) {
        insertUseNameItem();
    }

    /**
     * The tag holds the row's current position, which the row's delete listener sets just before
     * calling. For example, with rows A and B, deleting A removes index 0 and B becomes index 0.
     * NumUtil.toInt falls back to 0 when the tag is not a number.
     */
    public void delelUseName(View item) {
        if (item.getTag() != null) {
            int index = NumUtil.toInt(item.getTag().toString(), 0);
            useNameContainer.removeViewAt(index);
            // The entry list is touched only when it is non-empty.
            if (regParam.getUseNames().size() > 0)
                regParam.getUseNames().remove(index);
            // The label counts the fixed former-name field as the first, so with one row left it
            // shows 2. It is written to the latest inflated row's label.
            mTvUsenameCount.setText(String.format("曾用名%s:", useNameContainer.getChildCount() + 1));
        }
        // Once the count drops below the cap, the add button is shown again.
        if (useNameContainer.getChildCount() < 2) {
            addUseNameBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds a row only below the cap of two. The row is inflated without a parent and then appended
     * to the container.
     */
    private void insertUseNameItem() {
        if (useNameContainer.getChildCount() < 2) {
            final View itemView = LayoutInflater.from(this).inflate(R.layout.view_reg_use_name_item, null, false);

            useNameContainer.addView(itemView);
            mEtUseName = itemView.findViewById(R.id.et_input_usename);
            mTvUsenameCount = itemView.findViewById(R.id.tv_use_name);
            //删除曾用名
            itemView.findViewById(R.id.iv_delete_usename).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is looked up at click time rather than at insert, because
                    // earlier rows may have been removed since.
                    view.setTag(useNameContainer.indexOfChild(itemView));
                    delelUseName(view);
                }
            });
            // Counting the fixed field as first, the first added row is labelled 2 and the second
            // 3. For example, after the first add the child count is 1, so the label shows 2.
            mTvUsenameCount.setText(String.format("曾用名%s:", useNameContainer.getChildCount() + 1));
        }

        // Checked after the insert, so the call that adds the second row also hides the button.
        if (useNameContainer.getChildCount() == 2) {
            addUseNameBtn.setVisibility(View.GONE);
        }

    }

    @SuppressLint("MissingPermission")
    private DeviceBean loadDeviceInfo() {
        DeviceBean model = new DeviceBean();
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {

            model.deviceId = tm.getDeviceId();
            Build bd = new Build();
            model.model = bd.MODEL;
            @SuppressLint("HardwareIds") String AndroidVersion = Build.VERSION.RELEASE;
            model.os = "android:" + AndroidVersion;
            model.resolution = ScreenUtil.getScreenWidth(mContext) + "*" + ScreenUtil.getScreenHeight(((Activity) mContext));
        }
        return model;
    }

    /**
     * Each check shows a toast and returns at the first failure, so nothing is sent until every
     * field passes. The order is phone, code, invite code, name, former names gathered, password,
     * confirmation, match, then birthday.
     */
    private void submit() {
        // validate
        String phoneNumber = mEtInputPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!RegExUtil.isPhoneLegal(phoneNumber)) {
            ToastUtil.toast(mContext, "请输入正确的手机号");
            return;
        }

        String vertifyCode = mEtVertifyCode.getText().toString().trim();
        if (TextUtils.isEmpty(vertifyCode)) {
            Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        String inviteCode = mEtInviteCode.getText().toString().trim();
        if (TextUtils.isEmpty(inviteCode)) {
            Toast.makeText(this, "邀请码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        String userName = mEtUserName.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // The fixed field is trimmed, and an empty value adds nothing.
        mUseNames = new ArrayList<>();
        String useName = mEtUsedName.getText().toString().trim();
        if (!TextUtils.isEmpty(useName)) {
            if (!mUseNames.contains(useName))
                mUseNames.add(useName);
        }

        // The fixed used-name field comes first, then each added item in screen order. Item text
        // is taken untrimmed; blank items and exact duplicates are skipped.
        if (useNameContainer.getChildCount() > 0) {
            for (int i = 0; i < useNameContainer.getChildCount(); i++) {
                View childItem = useNameContainer.getChildAt(i);
                EditText editText = childItem.findViewById(R.id.et_input_usename);
                String u = editText.getText().toString();
                if (!TextUtils.isEmpty(u.trim()) && !mUseNames.contains(u)) {
                    mUseNames.add(u);
                }
            }
        }

        // mUseNameSubmit is reset to "" when no name was gathered. Two names "a" and "b"
        // become ["a","b"].
        if (mUseNames.size() > 0) {
            //曾用名为[]
            mUseNameSubmit = new Gson().toJson(mUseNames);
            Logger.e("曾用名：" + mUseNameSubmit);
        } else {
            mUseNameSubmit = "";
        }

        // Both passwords are trimmed before the checks and before sending.
        String password = mEtInputPassword.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Lengths from 6 to 18 inclusive are accepted: a 5-character password is rejected and an
        // 18-character one passes.
        if (password.length() < 6 || password.length() > 18) {
            ToastUtil.toast(mContext, "密码需要在6-18位之间");
            return;
        }

        String confirmPwd = mEtConfirmPwd.getText().toString().trim();
        if (TextUtils.isEmpty(confirmPwd)) {
            Toast.makeText(this, "确认密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (confirmPwd.length() < 6 || confirmPwd.length() > 18) {
            ToastUtil.toast(mContext, "密码需要在6-18位之间");
            return;
        }

        // Compared after trimming, so entries that differ only by surrounding spaces count as
        // equal.
        if (!password.equals(confirmPwd)) {
            ToastUtil.toast(mContext, "两次密码不一致");
            return;
        }
        // Only the picker sets mBirthDay, so this blocks submission until a date has been selected
        // there.
        if (TextUtils.isEmpty(mBirthDay)) {
            ToastUtil.toast(mContext, "请输入生日");
            return;
        }

        //设备信息
        DeviceBean deviceBean = loadDeviceInfo();
        // The dialog is shown only when ContextUtils accepts this activity. The same dialog is
        // passed to the callback below.
        if (ContextUtils.isValidContextForGlide(this)) {
            mLoadingDialog.show();
        }

        // A device key is generated once and saved, so later registrations on the same install
        // send the same key.
        String keyDevice = Preferences.getKeyDevice();
        if (keyDevice == null) {
            keyDevice = UUIDGenerator.getUUID();
            Preferences.saveKeyDevice(keyDevice);
        }

        // The invite code is sent upper-cased, so lower-case input matches too. The used-name JSON
        // goes out as gathered by this submit: "" if it has no used name.
        AccountService.getInstance().reg(RegActivity.class.getSimpleName(), phoneNumber, vertifyCode, inviteCode.toUpperCase(), userName, mUseNameSubmit
                , password, confirmPwd, mBirthDay, mGender, keyDevice, deviceBean.os, deviceBean.model
                , deviceBean.resolution, new DefaultNetCallback(mContext, mLoadingDialog) {
                    @Override
                    public void successCallback(int code, String msg, String token, long time, String data) {
                        // In order, it parses the data JSON into an AccountBean, starts the
                        // asynchronous NIM login, stores the account in the app and the cache, and
                        // then routes. Type 2 goes to MainActivity with come_from "Reg", and all
                        // activities are finished. Any other type opens RelatedWorksActivity with
                        // -100 and the new uid.
                        super.successCallback(code, msg, token, time, data);
                        Logger.e("mUseNames.size:---" + mUseNames.size());
                        ToastUtil.toast(mContext, "注册成功");
                        // Resets the guide label "userSpace" in NewbieGuide so that guide can be
                        // shown again for the newly registered account.
                        NewbieGuide.resetLabel(RegActivity.this, "userSpace");
                        AccountBean info = new Gson().fromJson(data, AccountBean.class);
                        loginNetEase(info);
                        setAccount2App(info);
                        setAccount2Cache(info);
                        if (info.getType() == 2) {
                            Bundle bundle = new Bundle();
                            bundle.putString("come_from", "Reg");
                            ActivityController.skipActivityAndFinishAll(RegActivity.this, MainActivity.class, bundle);
                        } else {
                            RelatedWorksActivity.toActivity(RegActivity.this, -100, info.getUid());
                        }
                    }

                    @Override
                    public void fail() {
                        super.fail();

                    }
                });

    }


    private void loginNetEase(AccountBean accountBean) {
        // Logs in with the account's NetEase accid and token. On success, the lower-cased account
        // goes to NimUIKit and Preferences and the token is saved. The failure and exception
        // handlers do nothing.
        LoginInfo info = new LoginInfo(accountBean.getNeteaseAccount().getAccid(), accountBean.getNeteaseAccount().getToken());
        RequestCallback callback = new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                LoginInfo loginInfo = (LoginInfo) o;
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
        };
        NimUIKit.login(info, callback);
    }

    private void setAccount2Cache(AccountBean account) {
        // A null account writes nothing. Gender and type are saved as strings, for example 2
        // becomes "2".
        if (account != null) {
            AppCache.getInstance(mContext).setToken(account.getToken());
            AppCache.getInstance(mContext).setUid(account.getUid());
            AppCache.getInstance(mContext).setAccount(account.getUid(), account);
            Preferences.saveUserName(account.getName());
            Preferences.saveUserAvator(account.getIcon());
            Preferences.saveUserToken(account.getToken());
            Preferences.saveUserId(account.getUid());
            Preferences.saveUserGender(String.valueOf(account.getGender()));
            Preferences.saveUserType(String.valueOf(account.getType()));
        }
    }

    private void setAccount2App(AccountBean account) {
        // Keeps an in-memory copy of the token, account and uid on the application instance; a
        // null account is skipped.
        if (account != null) {
            MyApp.instance.token = account.getToken();
            MyApp.instance.account = account;
            MyApp.instance.uid = account.getUid();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_clear://清除测试数据
                clearTestPhone();
                break;
            case R.id.Btn_reg:
                RxPermissions rxPermissions = new RxPermissions(this);
                // request emits one Boolean for the three permissions together. submit runs only
                // when it is true, and a denial does nothing more.
                rxPermissions.request(Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) {//允许了权限
                                    submit();
                                }
                            }
                        });
                break;

            case R.id.tv_male:
                mGender = "1";
                mTvMale.setSelected(true);
                mTvFemale.setSelected(false);
                break;

            case R.id.tv_female:
                mGender = "2";
                mTvFemale.setSelected(true);
                mTvMale.setSelected(false);
                break;
            case R.id.tv_user_protocol:
                Bundle bundle = new Bundle();
                // Appends the current time in milliseconds as a query value, so each open loads a
                // distinct address.
                bundle.putString("data", "http://res.app.example/protocol.html?ts=" + System.currentTimeMillis());
                bundle.putString("title", "用户协议");
                WebActivity.toWebActivity(this, bundle);
                break;
            default:
                break;
        }
    }

    public void clearTestPhone() {
        // Asks the server to clear the data held for one fixed phone number and shows a toast only
        // on success.
        AccountService.getInstance().clearData(RegActivity.class.getSimpleName(), "13900000000"
                , new DefaultNetCallback(mContext) {
                    @Override
                    public void successCallback(int code, String msg, String token, long time, String data) {
                        super.successCallback(code, msg, token, time, data);
                        ToastUtil.toast(mContext, "清除成功");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its callbacks no longer update the label after the activity is
        // destroyed.
        if (mRx2Timer != null) {
            mRx2Timer.stop();
        }
    }

}
