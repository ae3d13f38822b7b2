/*
 * Shows the signed-in user's system messages in a pull-to-refresh list, requesting them page by
 * page from MsgService with the page counter. Tapping an item marks it read on the server if it is
 * unread. For status 0 it then opens a screen or a popup chosen by the message type. Type 4
 * messages can be agreed to or refused through AuthorizeService, after which the list is reloaded.
 * The page and state fields are shared between the refresh listener and the network callbacks.
 */
package com.zaltevia.app.module.msg;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.zaltevia.app.R;
import com.zaltevia.app.bean.SysMsgBean;
import com.zaltevia.app.common.BaseActivity;
import com.zaltevia.app.dialog.LoadingDialog;
import com.zaltevia.app.module.msg.view.SystemMsgView;
import com.zaltevia.app.module.space.RelatedWorksActivity;
import com.zaltevia.app.module.space.UserSpaceActivity;
import com.zaltevia.app.net.DefaultNetCallback;
import com.zaltevia.app.service.AuthorizeService;
import com.zaltevia.app.service.MsgService;
import com.zaltevia.app.util.Preferences;
import com.zaltevia.app.util.ToastUtil;
import com.zaltevia.app.widget.NavView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;

import java.util.List;

public class SystemMsgActivity extends BaseActivity {

    private NavView mNavView;
    private SystemMsgView mSystemMsgView;
    private LoadingDialog mLoadingDialog;
    /**
     * Zero-based page index sent with each load; reset to 0 on pull-down and after a refusal,
     * incremented on pull-up.
     */
    private int page = 0;
    /**
     * Last refresh gesture: 2 for pull-down, 3 for pull-up, and 0 until a gesture happens; fail()
     * and stopRefresh() read it.
     */
    private int state;
    /**
     * Holds only the most recently parsed page, replaced on each successful load.
     */
    private List<SysMsgBean> mSysMsgBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_msg);
        init();
    }

    @Override
    protected void initView() {
        mNavView = (NavView) findViewById(R.id.NavView);
        mSystemMsgView = (SystemMsgView) findViewById(R.id.rv_sys_msg);
        mLoadingDialog = new LoadingDialog(SystemMsgActivity.this);
        mNavView.setOnNavListener(new NavView.OnNavListener() {
            @Override
            public void onClick(NavView.NavBtnType navBtnType) {
                if (navBtnType == NavView.NavBtnType.LeftBtnIcon) {
                    finish();
                }
            }
        });
        mSystemMsgView.setMsgReadListener(new SystemMsgView.OnMsgReadListener() {
            @Override
            public void onMsgRead(int position, final SysMsgBean sysMsgBean) {
                // An isRead of 0 means unread, so the server call is made only for unread
                // messages; the navigation below runs whether or not the message was read.
                if (sysMsgBean.getIsRead() == 0) {
                    markMsgAsRead(position, sysMsgBean.getMid());
                }
                int status = sysMsgBean.getStatus();
                int type = sysMsgBean.getType();
                // Only status 0 messages lead anywhere; with any other status a tap just marks the
                // message read.
                if (status == 0) {
                    switch (type) {
                        case 2:
                            RelatedWorksActivity.toActivity(mContext, sysMsgBean.getMid(), null);
                            break;
                        case 3:
                            UserSpaceActivity.toUserSpaceActivity(mContext, 0, sysMsgBean.getUserId());
                            break;
                        case 4:

                            // The list popup's first option agrees and the second refuses, each
                            // passing the message id as the authorization id; the third option
                            // does nothing.
                            new XPopup.Builder(mContext)
                                .asCenterList(sysMsgBean.getTitle(), new String[]{"同意", "拒绝", "取消"},
                                    new OnSelectListener() {
                                        @Override
                                        public void onSelect(int position, String text) {
                                            if (position == 0) {
                                                agree(sysMsgBean.getMid());
                                            } else if (position == 1) {
                                                disAgree(sysMsgBean.getMid());
                                            }
                                        }
                                    })
                                .show();

                            break;

                        case 5:
                        case 6:
                        case 7:
                        case 8:
                            // Types 5 to 8 only show title and content in a confirm dialog whose
                            // confirm action is empty.
                            new XPopup.Builder(mContext)
                                .asConfirm(sysMsgBean.getTitle(), sysMsgBean.getContent(), new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {

                                    }
                                }).show();
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        mSystemMsgView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-down clears the shown items and restarts from page 0, so the result
                // replaces the list rather than appending to it.
                state = 2;
                mSystemMsgView.clearData();
                page = 0;
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-up advances the page before loading; if the load fails, fail() steps it
                // back.
                state = 3;
                page++;
                loadData();
            }
        });
    }

    @Override
    protected void initData() {
        loadData();
    }

    private void loadData() {
        MsgService.getInstance()
                  .getMsg2System(SystemMsgActivity.class.getSimpleName(), Preferences.getUserToken(), Preferences.getUserId(),
                      page, new DefaultNetCallback(mContext) {
                          @Override
                          public void successCallback(int code, String msg, String token, long time, String data) {
                              super.successCallback(code, msg, token, time, data);
                              stopRefresh();
                              // The data string is parsed as a JSON array of SysMsgBean; an empty
                              // array shows the empty view, otherwise both pull directions are
                              // enabled and the items are handed to the view.
                              mSysMsgBeans = new Gson().fromJson(data,
                                  new TypeToken<List<SysMsgBean>>() {
                                  }.getType());
                              if (mSysMsgBeans.size() == 0) {
                                  mSystemMsgView.showEmptyView();
                              } else {
                                  mSystemMsgView.setMode(PullToRefreshBase.Mode.BOTH);
                                  mSystemMsgView.updateData(mSysMsgBeans, SystemMsgActivity.this);
                              }
                          }

                          @Override
                          public void fail() {
                              super.fail();
                              // Undoes the pull-up increment so the next pull-up asks for the same
                              // page again: page 2 becomes 3 for the request and returns to 2 on
                              // failure. A pull-down failure leaves page at 0.
                              if (state == 3 && page > 0) page--;
                              stopRefresh();
                          }
                      });
    }

    private void stopRefresh() {
        // Ends the pull indicator for every state except 1, including the first load, where state
        // is still 0.
        if (state != 1) {
            mSystemMsgView.onRefreshComplete();
        }
    }

    private void disAgree(int authId) {
        AuthorizeService.getInstance().disgreeAuth(SystemMsgActivity.class.getSimpleName(), Preferences.getUserToken(), Preferences
            .getUserId(), authId, new DefaultNetCallback(mContext) {
            @Override
            public void successCallback(int code, String msg, String token, long time, String data) {
                super.successCallback(code, msg, token, time, data);
                ToastUtil.toast(mContext, "已拒绝");
                // After a refusal the list is rebuilt from page 0 directly, without changing
                // state.
                mSystemMsgView.clearData();
                page = 0;
                loadData();
            }
        });
    }

    private void agree(int authId) {
        AuthorizeService.getInstance()
                        .agreeAuth(SystemMsgActivity.class.getSimpleName(), Preferences.getUserToken(), Preferences.getUserId(), authId,
                            new DefaultNetCallback(mContext) {
                                @Override
                                public void successCallback(int code, String msg, String token, long time, String data) {
                                    super.successCallback(code, msg, token, time, data);
                                    ToastUtil.toast(mContext, "授权成功");
                                    // After agreeing, the reload is left to the list's refreshing
                                    // state instead of the direct clear-and-load used in disAgree.
                                    mSystemMsgView.setRefreshing();
                                }
                            });
    }

    private void markMsgAsRead(final int position, int msgId) {
        MsgService.getInstance().read(SystemMsgActivity.class.getSimpleName(), Preferences.getUserToken(), Preferences.getUserId(), msgId,
            new DefaultNetCallback(mContext) {
                @Override
                public void successCallback(int code, String msg, String token, long time, String data) {
                    super.successCallback(code, msg, token, time, data);
                    // Updates the item at the position captured when it was tapped, then redraws
                    // just that row so the read state shows without a reload.
                    mSystemMsgView.getDatas().get(position).setIsRead(1);
                    mSystemMsgView.notifyItemChange(position);
                }
            });
    }
}
