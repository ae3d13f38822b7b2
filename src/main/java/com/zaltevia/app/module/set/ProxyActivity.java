/*
 * Shows the users who have granted the current user proxy authorization. Each user is an
 * expandable parent row, with one child row for each permission type granted, and the user can
 * open or revoke any permission. loadData fetches the list through AuthorizeService, and parseData
 * turns each ProxyBean into a Level0Item with TypesBean children, which ProxyRecyclerView shows
 * fully expanded. A pull-down refresh runs the same fetch again. Deleting a child asks for
 * confirmation, calls delAuth, and on success removes the row locally. The activity is registered
 * on the default RxBus only between onStart and onStop.
 */
package com.zaltevia.app.module.set;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zaltevia.app.R;
import com.zaltevia.app.bean.Level0Item;
import com.zaltevia.app.bean.ProxyBean;
import com.zaltevia.app.bean.TypesBean;
import com.zaltevia.app.common.BaseActivity;
import com.zaltevia.app.module.msg.WorkInvitationActivity;
import com.zaltevia.app.module.set.view.ProxyRecyclerView;
import com.zaltevia.app.module.space.UserSpaceActivity;
import com.zaltevia.app.net.DefaultNetCallback;
import com.zaltevia.app.service.AuthorizeService;
import com.zaltevia.app.util.Preferences;
import com.zaltevia.app.util.ToastUtil;
import com.zaltevia.app.widget.NavView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.luck.picture.lib.rxbus2.RxBus;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class ProxyActivity extends BaseActivity {

    private NavView mNavView;
    private ProxyRecyclerView mProxyRecyclerView;
    /**
     * Filled by parseData during each successful non-empty load.
     */
    private List<TypesBean> mTypesBeans;
    /**
     * Load mode: 0 until the first pull-down and 2 after it. Both callbacks call onRefreshComplete
     * whenever it is not 1, so the first load and every pull-down refresh end the refresh
     * indicator.
     */
    private int state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_proxy);
        init();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered here and unregistered in onStop, so bus events reach this activity only while
        // it is started.
        RxBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        RxBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        // Runs the first fetch; the list stays empty until the success callback fills it.
        loadData();
    }

    /**
     * 获取代理人权限可接口
     */
    private void loadData() {
        AuthorizeService.getInstance()
                .getUser2Auth(ProxyActivity.class.getSimpleName(), Preferences.getUserToken(), Preferences.getUserId(), new DefaultNetCallback(mContext) {
                    @Override
                    public void successCallback(int code, String msg, String token, long time, String data) {
                        super.successCallback(code, msg, token, time, data);
                        if (state != 1) {
                            mProxyRecyclerView.onRefreshComplete();
                        }
                        // data is expected to be a JSON array of ProxyBean objects.
                        List<ProxyBean> beans = new Gson().fromJson(data, new TypeToken<List<ProxyBean>>() {
                        }.getType());
                        // With no proxies, only pull-from-start stays enabled and the empty view
                        // is shown. Otherwise the rebuilt items go to updateData, and expandAll
                        // opens every parent so the permission rows are visible without a tap.
                        if (beans.size() == 0) {
                            mProxyRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            mProxyRecyclerView.showEmptyView();
                        } else {
                            mProxyRecyclerView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
                            ArrayList<MultiItemEntity> items = parseData(beans);
                            mProxyRecyclerView.updateData(items);
                            mProxyRecyclerView.expandAll();
                        }
                    }

                    @Override
                    public void fail() {
                        super.fail();
                        if (state != 1) {
                            mProxyRecyclerView.onRefreshComplete();
                        }
                    }
                });
    }

    /**
     * Builds one Level0Item per bean, in the order received, with its icon, name and uid. Each of
     * the bean's types becomes a new child TypesBean that also records the owning uid, so every
     * child row knows which user granted it.
     */
    private ArrayList<MultiItemEntity> parseData(List<ProxyBean> beans) {
        ArrayList<MultiItemEntity> items = new ArrayList<>();
        for (ProxyBean bean : beans) {
            Level0Item level0Item = new Level0Item(bean.getIcon(), bean.getName(), bean.getUid());
            // Overwritten for each bean, so after the loop this holds the types list of the last
            // bean only; deleteAuth uses this field.
            mTypesBeans = bean.getTypes();
            for (TypesBean typesBean : mTypesBeans) {
                level0Item.addSubItem(new TypesBean(typesBean.name, typesBean.type,bean.getUid()));
            }
            items.add(level0Item);
        }
        return items;
    }

    @Override
    protected void initView() {
        mNavView = (NavView) findViewById(R.id.NavView);
        mProxyRecyclerView = (ProxyRecyclerView) findViewById(R.id.proxy_view);
        mNavView.setOnNavListener(new NavView.OnNavListener() {
            @Override
            public void onClick(NavView.NavBtnType item) {
                if (item.equals(NavView.NavBtnType.LeftBtnIcon)) {
                    finish();
                }
            }
        });

        mProxyRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                state = 2; //下拉刷新
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                //上拉加载
            }
        });

        mProxyRecyclerView.setListener(new ProxyRecyclerView.OnDelClickListener() {
            @Override
            public void onDelete(int position, int parentPosition, TypesBean typesBean) {
                // The parent is looked up before the popup opens so its uid is ready on confirm;
                // nothing is sent if the popup is dismissed.
                final Level0Item item = mProxyRecyclerView.getParentItem(parentPosition);
                new XPopup.Builder(mContext).asConfirm("提示", "确认删除授权吗？", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        deleteAuth(position, parentPosition, typesBean, item.uid);
                    }
                }).show();
            }

            @Override
            public void onItemClick(String userUid, int position, TypesBean typesBean) {
                // Passes the user uid and every permission type of the tapped child's parent. Type
                // 1 opens the user space with 0 and type 2 with 1; type 4 opens the work
                // invitation screen with 1. Any other type does nothing.
                List<TypesBean> types = mProxyRecyclerView.getParentItem(typesBean).getSubItems();
                switch (typesBean.type) {
                    case 1:
                        UserSpaceActivity.toUserSpaceActivity(ProxyActivity.this, 0, userUid, types);
                        break;
                    case 2:
                        UserSpaceActivity.toUserSpaceActivity(ProxyActivity.this, 1, userUid, types);
                        break;
                    case 4:
                        WorkInvitationActivity.toActivity(ProxyActivity.this, 1);
                        break;

                }
            }
        });
    }

    /**
     * 删除被代理人授权
     */
    private void deleteAuth(final int position, int parentPosition, TypesBean typesBean, String uid) {
        // Revokes permission type typesBean.type granted by user uid. Only on success does the
        // child leave mTypesBeans and the list at position under parentPosition; fail is not
        // overridden, so on failure the row stays.
        AuthorizeService.getInstance()
                .delAuth(ProxyActivity.class.getSimpleName(), Preferences.getUserToken(), Preferences.getUserId(), uid, typesBean.type, new DefaultNetCallback(mContext) {
                    @Override
                    public void successCallback(int code, String msg, String token, long time, String data) {
                        super.successCallback(code, msg, token, time, data);
                        ToastUtil.toast(mContext, "解除授权成功");
                        // Matching relies on TypesBean.equals, because the view's children are
                        // copies made in parseData, not the objects held in this list.
                        if (mTypesBeans.contains(typesBean)) {
                            mTypesBeans.remove(typesBean);
                        }
                        Logger.e("TypeBeansSize:" + mTypesBeans.size());
                        mProxyRecyclerView.removeItem(position, parentPosition, typesBean);
                    }
                });
    }
}
