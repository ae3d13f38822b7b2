/*
 * Shows the works linked to a user in a pull-to-refresh list and lets the viewer open a work, hide
 * or show a tag, or unlink a tag. loadData is the hub: it fetches the list through WorkService,
 * then either strips hidden tags (for viewers who are neither the current user nor an agent) or
 * collects the visible ones and marks a lone one, and refills the list view. Tag actions confirm
 * in an XPopup, call WorkService or AgentService, and on success either reload via loadData or
 * drop one row locally. A BusBean is posted on RxBus after a non-empty load or a local row drop.
 */
package com.zaltevia.app.module.space.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zaltevia.app.MyApp;
import com.zaltevia.app.R;
import com.zaltevia.app.bean.BusBean;
import com.zaltevia.app.bean.UserWorksBean;
import com.zaltevia.app.common.BaseFragment;
import com.zaltevia.app.module.data.WorkDetailActivity;
import com.zaltevia.app.module.space.UserSpaceActivity;
import com.zaltevia.app.module.space.view.UserWorksListView;
import com.zaltevia.app.net.DefaultNetCallback;
import com.zaltevia.app.net.NetManager;
import com.zaltevia.app.service.AgentService;
import com.zaltevia.app.service.WorkService;
import com.zaltevia.app.util.CommonUtils;
import com.zaltevia.app.util.Preferences;
import com.zaltevia.app.util.ToastUtil;
import com.zaltevia.app.widget.TagsView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.luck.picture.lib.rxbus2.RxBus;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Fragment holding the fetched works; its callbacks run on responses and read mWorksBeans by the
 * list position the view reports.
 */
public class UserWorksFragment extends BaseFragment {

    private UserWorksListView mListView;
    /**
     * Replaced wholesale by each successful load. The copy-on-write type lets the filter loop
     * remove works while iterating, because its iterator walks a snapshot.
     */
    private CopyOnWriteArrayList<UserWorksBean> mWorksBeans;
    private String mToken;

    /**
     * Filled only in the owner or agent branch of loadData and cleared at the start of every load,
     * so its size counts the visible tags of the latest response only.
     */
    private List<UserWorksBean.EtagsBean> mShowEtags;
    private String mContent;
    private View mEmptyView;
    /**
     * Only 1 stops stopRefresh from ending the refresh animation; pull-down sets it to 2.
     */
    private int state;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LayoutInflater.from(mActivity).inflate(R.layout.fragment_user_works, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must come first: loadData clears mShowEtags and touches mListView, both created
        // there.
        initView();
        initData();
    }

    @Override
    protected void lazyLoad() {

    }

    public void loadData() {
        // The token is read again on each call, so a reload uses whatever token is currently
        // stored.
        mToken = Preferences.getUserToken();
        mShowEtags.clear();
        // Requests the works of mOtherUserId; the tag string identifies this caller to the
        // service.
        WorkService.getInstance().getWorks2User(UserWorksFragment.class.getSimpleName(), mActivity
                , mToken, mOtherUserId, new DefaultNetCallback(mActivity) {
            @Override
            public void successCallback(int code, String msg, String token, long time, String data) {
                super.successCallback(code, msg, token, time, data);
                if (code == NetManager.Code_Success) {
                    // Gson builds the concrete CopyOnWriteArrayList from the TypeToken, replacing
                    // any earlier list object.
                    mWorksBeans = new Gson().fromJson(data, new TypeToken<CopyOnWriteArrayList<UserWorksBean>>() {
                    }.getType());

                    // On an empty or null result the refresh is ended here directly and
                    // stopRefresh is never reached. Old rows stay unless the pull-down already
                    // cleared them.
                    if (mWorksBeans == null || mWorksBeans.size() == 0) {    // 如果没数据，显示空视图
                        mListView.setEmptyView(mEmptyView);
                        mListView.onRefreshComplete();
                        // Pull-up is disabled; only pulling from the top can reload.
                        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        return;
                    }

                    // Viewers who are neither the current user nor an agent must never see hidden
                    // tags or works left with none. Example: a work whose only tag has isShow 0 is
                    // dropped. A work with tags [1, 0] keeps just the first.
                    if (!MyApp.instance.isCurrentUser() && !MyApp.instance.isAgentUser()) {
                        for (UserWorksBean bean : mWorksBeans) {
                            List<UserWorksBean.EtagsBean> etags = bean.getEtags();
                            if (etags.size() == 1) {                 // 如果只有一个标签
                                if (etags.get(0).getIsShow() == 0) { // 其唯一标签还是隐藏的
                                    mWorksBeans.remove(bean);        // 就不存储该职位的对象
                                }
                            } else {                                 // 如果不止一个标签
                                for (UserWorksBean.EtagsBean bean1 : etags) {
                                    if (bean1.getIsShow() == 0) {    // 就把那些隐藏的标签去掉
                                        etags.remove(bean1);
                                    }
                                }
                                // Also catches a multi-tag work whose tags were all hidden, for
                                // example [0, 0], which ends empty and is dropped like a single
                                // hidden tag.
                                if (etags.size() == 0) {             // 如果最后没标签了就移除该职位
                                    mWorksBeans.remove(bean);
                                }
                            }

                        }
                    } else {
                        // 管理权限的标签判断
                        Iterator<UserWorksBean> iterator = mWorksBeans.iterator();
                        while (iterator.hasNext()) {
                            UserWorksBean next = iterator.next();
                            for (UserWorksBean.EtagsBean bean : next.getEtags()) {
                                if (bean.getIsShow() == 1) {
                                    mShowEtags.add(bean);
                                }
                            }
                        }
                        // Example: work A has one tag with isShow 1 and work B only a hidden tag.
                        // mShowEtags then holds one tag, and it gets setLastOne(true).
                        if (mShowEtags.size() == 1) {
                            mShowEtags.get(0).setLastOne(true);
                        }
                    }

                    // The list is cleared before the filtered result is pushed, so rows never pile
                    // up across reloads.
                    if (mWorksBeans != null) {
                        mListView.clearData();
                        mListView.updateData(mWorksBeans);
                    }
                    updateUserInfo();
                    stopRefresh();
                }
            }

            @Override
            public void fail() {
                super.fail();
                stopRefresh();
            }
        });
    }

    /**
     * Called after a non-empty success or a failure; the empty-result branch ends the refresh
     * itself.
     */
    private void stopRefresh() {
        if (state != 1) {
            mListView.onRefreshComplete();
        }
    }

    /**
     * Passes the edit-mode flag straight to the list view.
     */
    public void editTags(boolean tagEdit) {
        mListView.setTagEdit(tagEdit);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initData() {
        loadData();
    }

    @Override
    protected void initView() {
        mShowEtags = new ArrayList<>();
        mListView = (UserWorksListView) findViewById(R.id.ListView);
        mEmptyView = LayoutInflater.from(mActivity).inflate(R.layout.empty_view, null, false);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down clears rows immediately, so the list stays blank until the response
                // arrives.
                state = 2;
                mListView.clearData();
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });

        mListView.setOnWorkClickListener(new UserWorksListView.OnWorkClickListener() {
            @Override
            public void onItemClick(String wid) {
                Bundle b = new Bundle();
                b.putString("wid", wid);
                CommonUtils.launchActivity(mActivity, WorkDetailActivity.class, b);
            }

            @Override
            public void onTagClick(int position, TagsView.TagModel item) {
                boolean isShow = item.isShow();
                // Refuses to hide the last visible tag before showing any dialog, keeping at least
                // one tag visible.
                if (item.isLastVisiableTag()) {
                    ToastUtil.toast(mActivity, "至少有一个可显示的标签");
                    return;
                }
                // The prompt follows the tag's current state: a visible tag offers hiding, a
                // hidden one offers showing.
                if (isShow) {
                    mContent = "确定隐藏该职位?";
                } else {
                    mContent = "确定显示该职位?";
                }
                new XPopup.Builder(mActivity).asBottomList(mContent, new String[]{"确定", "取消"},
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                // Index 0 is the confirm entry of the two-item list; any other
                                // choice does nothing.
                                if (position == 0) {
                                    // Agents toggle through AgentService with their stored agent
                                    // id; everyone else uses WorkService.
                                    if (MyApp.instance.isAgentUser()) {
                                        setAuthTagVisiableStatus(item);
                                    } else {
                                        setTagVisiableStatus(item);
                                    }
                                }
                            }
                        }).show();
            }

            @Override
            public void onTagDelClick(final int position, final TagsView.TagModel item) {
                // Casts the host to UserSpaceActivity, so this fragment must live inside that
                // activity. A non-null auth id routes the unlink through AgentService.
                final String authId = ((UserSpaceActivity) mActivity).getAuthId();
                if (item.isLastVisiableTag()) {
                    ToastUtil.toast(mActivity, "至少有一个可显示的标签");
                    return;
                }
                new XPopup.Builder(mActivity)
                        .asConfirm("解除关联", "确认解除此职位关联?",
                                new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        if (authId != null) {
                                            releaseAuthEntityTag(position, item, authId);
                                        } else {
                                            releaseEntityTag(position, item);
                                        }
                                    }
                                })
                        .show();
            }

            @Override
            public void onLocationClick(int position, TagsView.TagModel item, String wid) {
                // 按标签跳转至对应模块
                Bundle b = new Bundle();
                b.putString("wid", wid);         // 职位id
                b.putString("uetId", item.getUetId());  // 标签id
                b.putInt("type", item.getType()); // 模块值
                CommonUtils.launchActivity(mActivity, WorkDetailActivity.class, b);
            }
        });
    }

    /**
     * Unlinks one tag by its uetId. position must still match a row in mWorksBeans when the
     * response arrives.
     */
    private void releaseEntityTag(final int position, TagsView.TagModel item) {  // 去除关联标签
        WorkService.getInstance().releaseEntityTag(
                UserWorksFragment.class.getSimpleName(), Preferences.getUserToken(), item.getUetId(),
                new DefaultNetCallback(mActivity) {
                    @Override
                    public void successCallback(int code, String msg, String token, long time, String data) {
                        super.successCallback(code, msg, token, time, data);
                        if (mWorksBeans != null) {
                            // If the work had only this tag, the whole row is removed locally
                            // without a refetch. Otherwise a full reload shows the shorter tag
                            // list.
                            if (mWorksBeans.get(position).getEtags().size() == 1) { // 如果是最后一个标签
                                mListView.deleteItem(position);  // 整个职位条目从列表移除
                                updateUserInfo();
                            } else {
                                loadData();
                            }
                        }
                    }
                });
    }

    /**
     * Same flow as releaseEntityTag, but it sends the host's auth id to AgentService.
     */
    private void releaseAuthEntityTag(final int position, TagsView.TagModel item, String authId) {  // 去除关联标签
        AgentService.getInstance().releaseEntityTag(UserWorksFragment.class.getSimpleName(),
                Preferences.getUserToken(), item.getUetId(), authId,
                new DefaultNetCallback(mActivity) {
                    @Override
                    public void successCallback(int code, String msg, String token, long time, String data) {
                        super.successCallback(code, msg, token, time, data);
                        if (mWorksBeans != null) {
                            if (mWorksBeans.get(position).getEtags().size() == 1) { // 如果是最后一个标签
                                mListView.deleteItem(position);  // 整个职位条目从列表移除
                                updateUserInfo();
                            } else {
                                loadData();
                            }
                        }
                    }
                });
    }

    /**
     * Posts a BusBean with value 0 on the default RxBus for any subscriber to react to changed
     * works.
     */
    private void updateUserInfo() {
        BusBean bean = new BusBean();
        bean.value = 0;
        RxBus.getDefault().post(bean);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration in onCreate pairs with unregister in onDestroyView.
        RxBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.getDefault().unregister(this);
    }

    /**
     * Toggles the tag's visibility on the server by uetId, then reloads so the list shows the new
     * state.
     */
    public void setTagVisiableStatus(TagsView.TagModel item) {
        WorkService.getInstance().setVisiableEntityTag(UserWorksFragment.class.getSimpleName(),
                Preferences.getUserToken(),
                item.getUetId(), new DefaultNetCallback(mActivity) {
                    @Override
                    public void successCallback(int code, String msg, String token, long time, String data) {
                        super.successCallback(code, msg, token, time, data);
                        loadData();
                    }
                });
    }

    /**
     * Agent version of setTagVisiableStatus; it sends the stored agent id and also reloads on
     * success.
     */
    public void setAuthTagVisiableStatus(TagsView.TagModel item) {
        AgentService.getInstance().setVisiableEntityTag(UserWorksFragment.class.getSimpleName(),
                Preferences.getUserToken(),
                item.getUetId(), Preferences.getAgentId(), new DefaultNetCallback(mActivity) {
                    @Override
                    public void successCallback(int code, String msg, String token, long time, String data) {
                        super.successCallback(code, msg, token, time, data);
                        loadData();
                    }
                });
    }
}
