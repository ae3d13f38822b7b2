/*
 * Lets the user say whether they hold a passport and, if so, pick its expiry date. It then saves
 * the choice to the server and hands the result back to the screen that opened it. The launching
 * intent supplies the starting flag, the date and an optional auth id, which initData copies into
 * fields that the switch and the date picker later change. The nav bar's right button sends those
 * fields through AgentService when an auth id was passed, and through UserService otherwise. On
 * the success code both paths call setResultForBack, which may update the cached user, sets
 * RESULT_OK and closes the screen.
 */
package com.zaltevia.app.module.space;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bigkoo.pickerview.TimePickerView;
import com.zaltevia.app.MyApp;
import com.zaltevia.app.R;
import com.zaltevia.app.bean.UserBean;
import com.zaltevia.app.cache.AppCache;
import com.zaltevia.app.common.BaseActivity;
import com.zaltevia.app.dialog.LoadingDialog;
import com.zaltevia.app.net.DefaultNetCallback;
import com.zaltevia.app.net.NetManager;
import com.zaltevia.app.service.AgentService;
import com.zaltevia.app.service.UserService;
import com.zaltevia.app.util.DateTimeUtil;
import com.zaltevia.app.util.ToastUtil;
import com.zaltevia.app.widget.KeyValueItemView;
import com.zaltevia.app.widget.NavView;
import com.zaltevia.app.widget.SwitchView;
import com.orhanobut.logger.Logger;

import java.util.Calendar;
import java.util.Date;

public class UserEditPassportActivity extends BaseActivity {

    /**
     * Extra key for the starting flag; it is read with a default of 0, so a missing extra opens
     * the screen in the no-passport state.
     */
    public static final String KEY_HAS_PASSPORT = "KEY_HAS_PASSPORT";
    public static final String KEY_EXPIRE_DATE = "KEY_EXPIRE_DATE";

    private SwitchView mSwitchView;
    private LoadingDialog mLoadingDialog;
    private KeyValueItemView expireDateItem;
    private TimePickerView expireDatePicker;
    /**
     * Holds either the date passed in or text from DateTimeUtil.formatDate; it is cleared to empty
     * whenever the switch is flipped.
     */
    private String expireDate;
    private int hasPassport;//0：否， 1：是
    /**
     * Set only when the caller passes an auth id; non-null sends the save through AgentService and
     * leaves the local user cache untouched.
     */
    private String mAuthId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user_passport);
        initView();
        // initView must run first, because initData writes into the switch and date item that
        // initView looks up.
        initData();
    }

    @Override
    protected void initData() {
        hasPassport = getIntent().getIntExtra(KEY_HAS_PASSPORT, 0);
        expireDate = getIntent().getStringExtra(KEY_EXPIRE_DATE);
        mAuthId = getIntent().getStringExtra("key_auth_id");
        // Any flag value other than 1 is treated as no passport, and the item then shows a
        // placeholder instead of the passed date.
        if (hasPassport == 1) {
            mSwitchView.toggleSwitch(4);
            expireDateItem.setValue(expireDate);
        } else {
            mSwitchView.toggleSwitch(1);
            expireDateItem.setValue("无");
        }
    }

    @Override
    protected void initView() {
        mLoadingDialog = new LoadingDialog(mContext);
        NavView mNavView = (NavView) findViewById(R.id.NavView);
        mNavView.setOnNavListener(new NavView.OnNavListener() {
            @Override
            public void onClick(NavView.NavBtnType type) {
                if (type == NavView.NavBtnType.LeftBtnIcon) {
                    finish();
                } else if (type == NavView.NavBtnType.RightBtnTxt) {
                    Logger.e("authId:" + mAuthId);
                    // Turns a null date into an empty string before sending; with no passport the
                    // date is always sent empty, even if one was picked earlier.
                    if (hasPassport == 1 && TextUtils.isEmpty(expireDate)) {
                        expireDate = "";
                    } else if (hasPassport == 0) {
                        expireDate = "";
                    }
                    // The path depends only on whether the extra was present, so toActivity with a
                    // null authId leads to updatePassport.
                    if (mAuthId != null) {
                        updateAuthPassport(hasPassport, expireDate);
                        Logger.e("authId:----" + mAuthId);
                    } else {
                        updatePassport(hasPassport, expireDate);
                    }
                }
            }
        });

        expireDateItem = (KeyValueItemView) findViewById(R.id.Item_passport);
        expireDateItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showExpireDatePicker();
            }
        });
        mSwitchView = (SwitchView) findViewById(R.id.SwitchView);
        mSwitchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn() {
                // Flipping the switch either way drops the chosen date, so after turning it on the
                // user must pick a date again or an empty date is saved.
                mSwitchView.toggleSwitch(4);
                hasPassport = 1;
                expireDate = "";
                expireDateItem.setValue(expireDate);
            }

            @Override
            public void toggleToOff() {
                mSwitchView.toggleSwitch(1);
                hasPassport = 0;
                expireDate = "";
                expireDateItem.setValue("无");
            }
        });
    }

    private void updatePassport(final int hasPassport, final String expireDate) {
        mLoadingDialog.show();
        // The final parameters shadow the fields, so the success callback reports exactly the
        // values that were sent, not any later edits.
        UserService.getInstance().updatePassport(UserEditPassportActivity.class.getSimpleName(), mContext, MyApp.instance.token, hasPassport, expireDate, new DefaultNetCallback(mContext, mLoadingDialog) {
            @Override
            public void successCallback(int code, String msg, String token, long time, String data) {
                super.successCallback(code, msg, token, time, data);
                // Only the success code finishes the screen; any other code shows the server
                // message and leaves the screen open for another try.
                if (code == NetManager.Code_Success) {
                    setResultForBack(hasPassport, expireDate);
                } else {
                    ToastUtil.toast(UserEditPassportActivity.this.mContext, msg);
                }
            }
        });
    }

    private void updateAuthPassport(final int hasPassport, final String expireDate) {
        mLoadingDialog.show();
        // Same flow as updatePassport, but the request is keyed by mAuthId and AgentService gets
        // no context argument.
        AgentService.getInstance().updatePassport(UserEditPassportActivity.class.getSimpleName(), MyApp.instance.token, mAuthId, hasPassport, expireDate, new DefaultNetCallback(mContext, mLoadingDialog) {
            @Override
            public void successCallback(int code, String msg, String token, long time, String data) {
                super.successCallback(code, msg, token, time, data);
                if (code == NetManager.Code_Success) {
                    setResultForBack(hasPassport, expireDate);
                } else {
                    ToastUtil.toast(UserEditPassportActivity.this.mContext, msg);
                }
            }
        });
    }

    /**
     * 选择护照有效期
     */
    private void showExpireDatePicker() {
        // Tapping the date item does nothing while the switch is off.
        if (hasPassport == 0) return;
        // The picker is built once and reused, so its range and preset date stay as they were at
        // the first tap.
        if (expireDatePicker == null) {
            //控制时间范围
            Calendar selectedDate = Calendar.getInstance();
            Calendar startDate = Calendar.getInstance();
            Calendar endDate = Calendar.getInstance();
            // Calendar months start at 0, so month 1 is February: the range runs from today to
            // February 1 of the year thirty years after the current one.
            endDate.set(startDate.get(Calendar.YEAR) + 30, 1, 1);

            //时间选择器
            expireDatePicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // The stored field and the shown value use the same formatting, so the text
                    // that is sent matches the text on screen.
                    expireDate = DateTimeUtil.formatDate(date);
                    expireDateItem.setValue(DateTimeUtil.formatDate(date));
                }
            })
                    .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                    .setCancelText("取消")//取消按钮文字
                    .setSubmitText("确认")//确认按钮文字
                    .setContentSize(18)//滚轮文字大小
                    .setTitleSize(20)//标题文字大小
                    .setTitleText("选择护照有效期")//标题文字
                    .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                    .isCyclic(true)//是否循环滚动
                    .setTitleColor(Color.parseColor("#DE000000"))//标题文字颜色
                    .setSubmitColor(Color.parseColor("#3A8FFF"))//确定按钮文字颜色
                    .setCancelColor(Color.parseColor("#1F000000"))//取消按钮文字颜色
                    .setTitleBgColor(Color.WHITE)//标题背景颜色
                    .setBgColor(Color.WHITE)//滚轮背景颜色
                    .setDate(selectedDate)
                    .setRangDate(startDate, endDate)//起始终止年月日设定
                    .setLabel("年", "月", "日", "时", "分", "秒")
                    .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                    .build();

        }
        expireDatePicker.show();
    }


    /**
     * The cache is updated only if a user is cached under the current uid. It is left untouched
     * when the edit went through mAuthId.
     */
    private void setResultForBack(int hasPassport, String expireDate) {
        UserBean user = AppCache.getInstance(mContext).getUser(MyApp.instance.uid);
        if (user != null && mAuthId == null) {
            user.setHasPassport(hasPassport);
            user.setPassportDate(expireDate);
            AppCache.getInstance(mContext).setUser(MyApp.instance.uid, user);
        }

        // The returned extras use the keys "hasPassport" and "expireDate", not the KEY_ constants
        // used to open the screen.
        Intent intent = new Intent();
        intent.putExtra("hasPassport", hasPassport);
        intent.putExtra("expireDate", expireDate);

        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Pass a null authId to edit the signed-in user's own passport, or an id to save through the
     * agent path; the result reaches the caller's onActivityResult under requestCode.
     */
    public static void toActivity(Activity activity, int requestCode, int hasPassport, String expireDate,String authId) {
        Intent intent = new Intent(activity, UserEditPassportActivity.class);
        intent.putExtra(KEY_HAS_PASSPORT, hasPassport);
        intent.putExtra(KEY_EXPIRE_DATE, expireDate);
        intent.putExtra("key_auth_id", authId);
        activity.startActivityForResult(intent, requestCode);
    }

}
