/*
 * Lists users a feature can be granted to and sends the grant. initData takes the KEY_TYPE and
 * KEY_CODE extras from the intent and loads the candidate list. A keyword typed into et_key_word
 * replaces that list with search results, and tapping a user opens a confirm popup whose
 * confirmation calls authorizes(). The fields state and page are shared between the pull listeners
 * and the load callbacks: pull-down sets state 2 and page 0, pull-up sets state 3 and advances
 * page, and stopRefresh reads state to end the pull animation.
 */
package com.zaltevia.app.module.set;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.EditText;

import com.zaltevia.app.R;
import com.zaltevia.app.bean.UserFriendBean;
import com.zaltevia.app.common.BaseActivity;
import com.zaltevia.app.dialog.LoadingDialog;
import com.zaltevia.app.module.space.view.UserFriendsRecyclerView;
import com.zaltevia.app.net.DefaultNetCallback;
import com.zaltevia.app.net.NetManager;
import com.zaltevia.app.service.AuthorizeService;
import com.zaltevia.app.service.SearchService;
import com.zaltevia.app.util.KeyboardUtils;
import com.zaltevia.app.util.Preferences;
import com.zaltevia.app.util.ToastUtil;
import com.zaltevia.app.widget.NavView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewEditorActionEvent;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import io.reactivex.functions.Consumer;

import java.util.List;

public class AuthListActivity extends BaseActivity {

    private UserFriendsRecyclerView mRvFriendList;

    private LoadingDialog mLoadingDialog;
    private EditText mEtKeyWord;

    /**
     * Stays 0 until the first pull, then becomes 2 after a pull-down and 3 after a pull-up;
     * stopRefresh and the failure handler in loadData read it.
     */
    private int state;
    private NavView mNavView;
    private String mType;
    private String mTypeCode;

    /**
     * Only searchAuthUsers sends it, and it resets it to 0 first. A pull-up raises it, and a
     * failed load after a pull-up lowers it again.
     */
    private int page = 0;

    /**
     * Display flag handed to updateData for every list shown here; HideAndBlackActivity passes the
     * same value 4 as a literal.
     */
    public static final int FLAG_MANAGER = 4;

    private static final String mTag = AuthListActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_list);
        // initView is called directly before init(), so every view field is assigned by the time
        // init() runs.
        initView();
        init();
    }

    @Override
    protected void initData() {
        mType = getIntent().getStringExtra(AuthActivity.KEY_TYPE);
        mTypeCode = getIntent().getStringExtra(AuthActivity.KEY_CODE);

        loadData();
    }

    /**
     * The Disposable returned by subscribe below is not kept, which is what the CheckResult
     * suppression covers.
     */
    @SuppressLint("CheckResult")
    @Override
    protected void initView() {
        mNavView = findViewById(R.id.NavView);
        mLoadingDialog = new LoadingDialog(this);
        mEtKeyWord = findViewById(R.id.et_key_word);
        mRvFriendList = (UserFriendsRecyclerView) findViewById(R.id.rv_friend_view);
        mRvFriendList.setMode(PullToRefreshBase.Mode.BOTH);
        mRvFriendList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                state = 2;
                mRvFriendList.clearData();
                page = 0;
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                state = 3;
                // Pull-up also clears the list, so the next page replaces the current rows rather
                // than being appended.
                mRvFriendList.clearData();
                page++;
                loadData();
            }
        });


        mNavView.setOnNavListener(new NavView.OnNavListener() {
            @Override
            public void onClick(NavView.NavBtnType navBtnType) {
                if (navBtnType.equals(NavView.NavBtnType.LeftBtnIcon)) {
                    finish();
                }
            }
        });


        mRvFriendList.setOnItemClikeListener(new UserFriendsRecyclerView.onItemClickListener() {
            @Override
            public void onItemClick(final String uid, String liveName) {
                // The message shows mType, the raw KEY_TYPE code, and the tapped user's name. uid
                // is final so the confirm listener can capture it and pass it to authorizes().
                new XPopup
                        .Builder(mContext)
                        .asConfirm("提示", String.format("您将确定 %s 功能将授权给 %s", mType, liveName),
                                new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        authorizes(uid);
                                    }
                                })
                        .show();

            }

            @Override
            public void onAddFollow(String liveId, int follow) {

            }

            @Override
            public void onPrivacyLetter(String liveId) {

            }
        });

        // Runs for every editor action on the keyword field; an empty or whitespace-only entry
        // shows a prompt toast instead of searching.
        RxTextView.editorActionEvents(mEtKeyWord).subscribe(new Consumer<TextViewEditorActionEvent>() {
            @Override
            public void accept(TextViewEditorActionEvent textViewEditorActionEvent) throws Exception {
                String strKeyWord = mEtKeyWord.getText().toString().trim();
                if (!TextUtils.isEmpty(strKeyWord)) {
                    searchAuthUsers(strKeyWord);
                } else {
                    ToastUtil.toast(mContext, "请输入关键字");
                }

            }
        });


    }

    private void searchAuthUsers(String strKeyWord) {

        // Clears the rows and restarts at page 0 before the request, so the list stays empty until
        // results arrive.
        mRvFriendList.clearData();
        page = 0;
        SearchService.getInstance().searchAuthUsers(mTag, Preferences.getUserId(), Preferences.getUserToken(), strKeyWord, page, new DefaultNetCallback(mContext) {
            @Override
            public void successCallback(int code, String msg, String token, long time, String data) {
                super.successCallback(code, msg, token, time, data);
                if (code == NetManager.Code_Success) {
                    Gson gson = new Gson();
                    List<UserFriendBean> beans = gson.fromJson(data, new TypeToken<List<UserFriendBean>>() {}.getType());
                    if (beans.size() == 0) {
                        mRvFriendList.setEmptyView();
                    } else {
                        mRvFriendList.updateData(beans, FLAG_MANAGER);
                    }
                   // Hiding the keyboard and ending the refresh happen only for Code_Success;
                   // other codes leave both as they are.
                   KeyboardUtils.hideSoftInput(mEtKeyWord);
                    stopRefresh();
                }
            }
        });


    }

    /**
     * Grants the feature in mTypeCode to liveId. The toast and finish() run only for a
     * Code_Success response.
     */
    private void authorizes(String liveId) {
        // uid=被授权人ID&type=功能

        AuthorizeService.getInstance().authorizes(mTag, Preferences.getUserToken(),  liveId, mTypeCode, new DefaultNetCallback(mContext) {
            @Override
            public void successCallback(int code, String msg, String token, long time, String data) {
                super.successCallback(code, msg, token, time, data);
                if (code == NetManager.Code_Success) {
                    ToastUtil.toast(mContext, "授权成功，待对方确认");
                    finish();
                }
            }
        });

    }

    private void loadData() {
        // Unlike the search, this request passes no page or keyword, and the callback ends the
        // refresh for any code, not just Code_Success.
        AuthorizeService.getInstance().getAuthUsers(mTag, Preferences.getUserToken(), Preferences.getUserId(), new DefaultNetCallback(mContext, mLoadingDialog) {
            @Override
            public void successCallback(int code, String msg, String token, long time, String data) {
                super.successCallback(code, msg, token, time, data);
                if (code == NetManager.Code_Success) {
                    Gson gson = new Gson();
                    List<UserFriendBean> beans = gson.fromJson(data, new TypeToken<List<UserFriendBean>>() {}.getType());
                    if (beans.size() == 0) {
                        mRvFriendList.setEmptyView();
                    } else {
                        mRvFriendList.updateData(beans, FLAG_MANAGER);
                    }
                }
                stopRefresh();
            }

            @Override
            public void fail() {
                super.fail();
                // Undoes the page step of a failed pull-up: page 2 after the pull goes back to 1.
                // A failed pull-down or first load leaves page unchanged.
                if (state == 3 && page > 0) page--;
                stopRefresh();
            }
        });
    }

    private void stopRefresh() {
        // onRefreshComplete runs once for each test that passes: twice for state 0 or 2, and once
        // for state 3, where only the first test passes.
        if (state != 1) {
            mRvFriendList.onRefreshComplete();
        }
        if (state != 3) {
            mRvFriendList.onRefreshComplete();
        }
    }
}
