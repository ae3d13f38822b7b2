/*
 * Form that creates or renames a sub-user with a name and a role of assistant or agent. initView
 * finds the views and selects assistant by default. initData enables confirm only for a non-empty
 * name. If a SubUserBean came in the sub_user extra, initData switches to edit mode and prefills
 * the name and role. Confirm then calls addSuser or editSuser on SubUerService with the stored
 * token and user id, the role string and the trimmed name, and closes the screen on success.
 */
package com.zaltevia.app.module.set.sub_user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;

import com.zaltevia.app.R;
import com.zaltevia.app.bean.SubUserBean;
import com.zaltevia.app.common.BaseActivity;
import com.zaltevia.app.net.DefaultNetCallback;
import com.zaltevia.app.service.SubUerService;
import com.zaltevia.app.util.Preferences;
import com.zaltevia.app.util.ToastUtil;
import com.zaltevia.app.widget.NavView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class NewSubUserActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Role codes sent to the service; they correspond to the integer etag types 1 and 2 read from
     * an existing sub-user.
     */
    public static final String TYPE_ASSITANT = "1";
    public static final String TYPE_AGENT = "2";
    private NavView mNavView;
    private AppCompatEditText mEtInputName;
    private AppCompatTextView mTvAssistant;
    private AppCompatTextView mTvAgent;
    private AppCompatButton mBtnConfirm;
    /**
     * Current role, changed by the two role labels and by prefill; it starts as assistant to match
     * the label selected in initView.
     */
    private String type = TYPE_ASSITANT;
    /**
     * 0 means create and 1 means edit; it becomes 1 only when a sub_user extra is present, and it
     * decides which request confirm sends.
     */
    private int comeFrom = 0;
    private SubUserBean mSubUserBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_new_sub_user);
        init();
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initData() {

        // The emission on subscribe disables confirm while the field is empty; the later setText
        // for an existing sub-user emits again and enables it.
        RxTextView.textChanges(mEtInputName)
                .map(new Function<CharSequence, Boolean>() {
                    @Override
                    public Boolean apply(CharSequence charSequence) throws Exception {
                        return !TextUtils.isEmpty(charSequence.toString());
                    }
                })
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {

                        mBtnConfirm.setEnabled(aBoolean);
                    }
                });

        mSubUserBean = (SubUserBean) getIntent().getSerializableExtra("sub_user");
        if (mSubUserBean != null) {
            comeFrom = 1;
            mEtInputName.setText(mSubUserBean.getName());
            // Puts the cursor after the prefilled name; for a four-character name the selection is
            // at index 4.
            mEtInputName.setSelection(mSubUserBean.getName().length());

            // An etag type of 1 selects assistant and 2 selects agent; any other value keeps the
            // assistant default from initView.
            if (mSubUserBean.getEtag().getType() == 1) {
                mTvAssistant.setSelected(true);
                mTvAgent.setSelected(false);
                type = TYPE_ASSITANT;
            } else if (mSubUserBean.getEtag().getType() == 2) {
                mTvAssistant.setSelected(false);
                mTvAgent.setSelected(true);
                type = TYPE_AGENT;
            }
        }
    }

    @Override
    protected void initView() {
        mNavView = (NavView) findViewById(R.id.NavView);
        mEtInputName = (AppCompatEditText) findViewById(R.id.et_input_name);
        mTvAssistant = (AppCompatTextView) findViewById(R.id.tv_assistant);
        mTvAgent = (AppCompatTextView) findViewById(R.id.tv_agent);
        mBtnConfirm = (AppCompatButton) findViewById(R.id.btn_confirm);
        mTvAssistant.setSelected(true);
        mNavView.setOnNavListener(new NavView.OnNavListener() {
            @Override
            public void onClick(NavView.NavBtnType btnType) {
                if (btnType == NavView.NavBtnType.LeftBtnIcon) {
                    finish();
                }
            }
        });
        mBtnConfirm.setOnClickListener(this);
        mTvAssistant.setOnClickListener(this);
        mTvAgent.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // The name is trimmed, so a name of only spaces counts as empty and shows a toast
                // asking for a name instead of sending.
                String name = mEtInputName.getText().toString().trim();
                if (comeFrom == 0) {
                    if (!TextUtils.isEmpty(name))
                        addSubUser(name);
                    else
                        ToastUtil.toast(mContext, "请输入姓名");
                } else if (comeFrom == 1) {
                    if (!TextUtils.isEmpty(name))
                        editSubUser(name);
                    else
                        ToastUtil.toast(mContext, "请输入姓名");
                }
                break;
            case R.id.tv_assistant:
                // The two labels act as a single choice: selecting one clears the other and
                // updates type.
                mTvAgent.setSelected(false);
                mTvAssistant.setSelected(true);
                type = TYPE_ASSITANT;
                break;
            case R.id.tv_agent:
                mTvAssistant.setSelected(false);
                mTvAgent.setSelected(true);
                type = TYPE_AGENT;
                break;

        }
    }

    private void editSubUser(String name) {

        // On success, shows a toast that the edit succeeded and closes the screen; other outcomes
        // are left to DefaultNetCallback.
        SubUerService.getInstance().editSuser(NewSubUserActivity.class.getSimpleName(),
                Preferences.getUserToken(),
                Preferences.getUserId(),
                type,
                name,
                new DefaultNetCallback(mContext) {
                    @Override
                    public void successCallback(int code, String msg, String token, long time, String data) {
                        super.successCallback(code, msg, token, time, data);
                        ToastUtil.toast(mContext, "编辑成功");
                        finish();
                    }
                });

    }

    private void addSubUser(String name) {

        // Unlike the edit path, success closes the screen without a toast.
        SubUerService.getInstance().addSuser(
                NewSubUserActivity.class.getSimpleName(),
                Preferences.getUserToken(),
                Preferences.getUserId(),
                type,
                name, new DefaultNetCallback(mContext) {
                    @Override
                    public void successCallback(int code, String msg, String token, long time, String data) {
                        super.successCallback(code, msg, token, time, data);
                        finish();
                    }
                });
    }
}
