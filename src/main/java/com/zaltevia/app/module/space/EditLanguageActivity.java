/*
 * Lets the user edit a list of at most three spoken languages, each with a level, for themselves
 * or, when an auth id is passed, for an agent. The current list arrives as JSON in the launching
 * intent and is shown in a RecyclerView, while the full set of available languages is fetched from
 * the server to fill a two-column picker. Each add, level change or delete serializes the list,
 * puts it in the activity result and sends it to the server. initData relies on the list and name
 * collections created in initView.
 */
package com.zaltevia.app.module.space;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaltevia.app.R;
import com.zaltevia.app.bean.LanguageBean;
import com.zaltevia.app.common.BaseActivity;
import com.zaltevia.app.module.space.adapter.LanguageAdapter;
import com.zaltevia.app.net.DefaultNetCallback;
import com.zaltevia.app.net.NetManager;
import com.zaltevia.app.service.AgentService;
import com.zaltevia.app.service.UserService;
import com.zaltevia.app.util.Preferences;
import com.zaltevia.app.util.ToastUtil;
import com.zaltevia.app.widget.MyDecoration;
import com.zaltevia.app.widget.NavView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 编辑语种页面
 */
public class EditLanguageActivity extends BaseActivity implements View.OnClickListener {


    private NavView mNavView;
    private RecyclerView mRvLanguage;
    private TextView mTvAddLanguage;
    private LanguageAdapter mLanguageAdapter;
    /**
     * The user's chosen languages. The adapter holds this same instance, so edits here show once
     * the adapter is notified.
     */
    private CopyOnWriteArrayList<LanguageBean> mLanguageBeanList;
    /**
     * All languages returned by the server. Its indexes match mLanguageString and options2Items,
     * so a picker index selects the bean directly.
     */
    private List<LanguageBean> mLanguageBeans;
    private List<String> mLanguageString;
    /**
     * One result intent, reused so that each update overwrites the "language" extra with the
     * latest list.
     */
    private Intent mIntent;
    /**
     * A non-empty value sends updates to the agent service instead of the user service.
     */
    private String mAuthId;
    /**
     * Second picker column, one entry per server language; each entry holds the same two level
     * names.
     */
    ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * Level of the last pick: 1 for the first level name, 2 for the second.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_language);
        init();
    }

    @Override
    protected void initData() {
        mIntent = new Intent();
        // A missing extra gives a null string, so Gson returns null and the list stays empty.
        String languageString = getIntent().getStringExtra("key_language");
        mAuthId = getIntent().getStringExtra("key_auth_id");
        List<LanguageBean> languageBeans = new Gson().fromJson(languageString, new TypeToken<List<LanguageBean>>() {
        }.getType());
        Logger.e("mLanguageBeanList" + mLanguageBeanList);
        if (languageBeans != null) {
            mLanguageBeanList.clear();
            mLanguageBeanList.addAll(languageBeans);
        }
        // The adapter is built here rather than in initView so it wraps the list after the
        // intent's languages are copied in.
        mLanguageAdapter = new LanguageAdapter(R.layout.item_language, mLanguageBeanList);

        mRvLanguage.setLayoutManager(new LinearLayoutManager(this));
        mRvLanguage.setAdapter(mLanguageAdapter);
        mRvLanguage.addItemDecoration(new MyDecoration(this, 1));

        // Any child click in a row asks for confirmation, then deletes the language at that row's
        // position.
        mLanguageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                new XPopup.Builder(mContext).asConfirm("提示", "确认删除该语种？", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        deleteLanguage(position);
                    }
                }).show();
            }
        });

        getLanguage();

    }

    /**
     * The row is removed and redrawn before the request. The non-negative position tells
     * updateLanguage not to redraw again on success.
     */
    private void deleteLanguage(int position) {
        mLanguageBeanList.remove(position);
        mLanguageAdapter.notifyDataSetChanged();
        update(position);
    }

    private void getLanguage() {
        // Loads the available languages for the picker. Until this reply arrives, mLanguageString
        // is empty and picks are ignored.
        UserService.getInstance().getLanguages(EditLanguageActivity.class.getSimpleName(), this, Preferences.getUserToken(), new DefaultNetCallback(mContext) {
            @Override
            public void successCallback(int code, String msg, String token, long time, String data) {
                super.successCallback(code, msg, token, time, data);
                mLanguageBeans = new Gson().fromJson(data, new TypeToken<List<LanguageBean>>() {
                }.getType());
                // Names are rebuilt from scratch on each reply, so mLanguageString always mirrors
                // mLanguageBeans.
                mLanguageString.clear();
                if (mLanguageBeans != null) {
                    for (LanguageBean languageBean : mLanguageBeans) {
                        mLanguageString.add(languageBean.getName());
                        // Every language gets the same two levels; the picker needs one
                        // second-column list per first-column item.
                        ArrayList<String> person = new ArrayList<>();
                        person.add("日常交流");
                        person.add("专业沟通");
                        options2Items.add(person);
                    }
                }

            }
        });
    }

    @Override
    protected void initView() {
        // Created here because initData fills and reads these collections.
        mLanguageBeanList = new CopyOnWriteArrayList<>();
        mLanguageString = new ArrayList<>();
        mNavView = findViewById(R.id.NavView);
        mRvLanguage = findViewById(R.id.rv_language);
        mTvAddLanguage = findViewById(R.id.tv_add_language);
        mNavView.setOnNavListener(new NavView.OnNavListener() {
            @Override
            public void onClick(NavView.NavBtnType navBtnType) {
                if (navBtnType == NavView.NavBtnType.LeftBtnIcon) {
                    finish();
                }
            }
        });
        mTvAddLanguage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_add_language) {
            //添加语种
            showLanguagePicker();
        }
    }

    /**
     * 语种选择器
     */
    private void showLanguagePicker() {
        /**
         * 条件选择器
         */
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Before the getLanguages reply, or with none in it, there is nothing to pick.
                if (options1 >= mLanguageString.size()) {
                    return;
                }
                // At most 3 languages are kept. At the cap a new language is refused; one already
                // in the list may still change its level.
                if (mLanguageBeanList.size() >= 3 && !mLanguageBeanList.contains(mLanguageBeans.get(options1))) {
                    ToastUtil.toast(mContext, "最多只能选择3种语言");
                    return;
                }

                // The bean object comes from the server list, and setType changes its level in
                // place before it is checked for and added to the chosen list.
                LanguageBean bean = mLanguageBeans.get(options1);
                // The level is read by text, not index. For example, option2 0 is "日常交流", which
                // gives type 1, and any other choice gives 2.
                if (options2Items.get(options1).get(option2).equals("日常交流")) {
                    type = 1;
                } else {
                    type = 2;
                }
                bean.setType(type);
                if (!mLanguageBeanList.contains(bean)) {
                    mLanguageBeanList.add(bean);
                }
                // The value -1 makes updateLanguage treat the result as an addition.
                update(-1);

            }
        }).setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setSubCalSize(18)//确定和取消文字大小
                .setContentTextSize(18)
                .setTitleSize(20)//标题文字大小
                .setTitleColor(Color.parseColor("#DE000000"))//标题文字颜色
                .setSubmitColor(Color.parseColor("#3A8FFF"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#1F000000"))//取消按钮文字颜色
                .setTitleBgColor(0xFFFFFFFF)//标题背景颜色
                .setBgColor(0xFFFFFFFF)//滚轮背景颜色
                .setLabels(null, null, null)//设置选择的三级单位
                .isCenterLabel(false)//是否只显示中间的label
                .setCyclic(false, false, false)//循环与否
                .setSelectOptions(0, 0, 1)//设置默认选中项
                .setOutSideCancelable(true)//点击外部dismiss
                .isDialog(false)//是否显示为对话框样式
                .build();

        // Column one shows the language names and column two shows the levels for the chosen name.
        // The shared index options1 links both columns to mLanguageBeans.
        pvOptions.setPicker(mLanguageString, options2Items);
        pvOptions.show();

    }

    private void update(int position) {

        // An empty list stays "" for the result extra but becomes "[]" for the server. For
        // example, after deleting the last language the caller receives "" while the request body
        // carries "[]".
        String languages = "";

        if (mLanguageBeanList.size() > 0) {
            languages = new Gson().toJson(mLanguageBeanList);
        }
        mIntent.putExtra("language", languages);
        // The result is set before the request, so the caller sees the new list even if the server
        // call fails.
        setResult(7, mIntent);

        Logger.e("language:" + languages);

        if (TextUtils.isEmpty(languages)) {
            languages = "[]";
        }

        // The agent path ignores position, and the user path needs it to decide whether to redraw.
        if (!TextUtils.isEmpty(mAuthId)) {
            //代理更新
            updateAuthLanguage(languages);
        } else {
            updateLanguage(languages, position);
        }


    }

    /**
     * Sends the full serialized list, not a change, so the server's copy is replaced by the
     * current one.
     */
    public void updateLanguage(String languages, int position) {

        UserService.getInstance().updateLanguage(EditLanguageActivity.class.getSimpleName(), this, Preferences.getUserToken(), languages, new DefaultNetCallback(mContext) {
            @Override
            public void successCallback(int code, String msg, String token, long time, String data) {
                super.successCallback(code, msg, token, time, data);
                if (code == NetManager.Code_Success) {
                    // A position of -1 is an addition, or a kept language's new level, and redraws
                    // the rows. A removal was redrawn before the request, so nothing is left to
                    // notify. The adapter is only notified when the server reports success.
                    if (position == -1) {
                        mLanguageAdapter.notifyDataSetChanged();
                    }
                }

            }
        });
    }

    /**
     * Saves the list for the agent identified by mAuthId. Unlike the user path, it redraws the
     * rows on every successful reply, including after a deletion.
     */
    public void updateAuthLanguage(String languages) {

        // The agent call uses the same user token and adds mAuthId to name the agent whose
        // languages are replaced.
        AgentService.getInstance().updateLanguage(EditLanguageActivity.class.getSimpleName(), Preferences.getUserToken(), mAuthId, languages, new DefaultNetCallback(mContext) {
            @Override
            public void successCallback(int code, String msg, String token, long time, String data) {
                super.successCallback(code, msg, token, time, data);
                if (code == NetManager.Code_Success) {
                    mLanguageAdapter.notifyDataSetChanged();

                }

            }
        });
    }
}
