/*
 * Lists the albums of the user in the inherited mOtherUserId in a pull-to-refresh grid, and lets
 * the current user manage them through menus and popups. Adding, renaming, deleting and changing
 * privacy each call AlbumService, and on success each calls loadAlbums again. Pull-down, onResume
 * and an RxBus BusBean with albumRefresh set also call loadAlbums. When the arguments carry an
 * "ids" string, the fragment works as a copy-target picker: the avatar and dynamic albums are
 * filtered out, and tapping an album copies those ids into it and closes the activity. Otherwise
 * tapping opens the album's pictures.
 */
package com.zaltevia.app.module.space.fragment;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.zaltevia.app.MyApp;
import com.zaltevia.app.R;
import com.zaltevia.app.bean.AlbumBean;
import com.zaltevia.app.bean.BusBean;
import com.zaltevia.app.common.BaseFragment;
import com.zaltevia.app.dialog.LoadingDialog;
import com.zaltevia.app.module.album.AlbumPicActivity;
import com.zaltevia.app.module.album.dialog.AddAlbumDialog;
import com.zaltevia.app.module.album.view.AlbumGridView;
import com.zaltevia.app.module.space.UserInfoActivity;
import com.zaltevia.app.net.DefaultNetCallback;
import com.zaltevia.app.net.NetManager;
import com.zaltevia.app.service.AlbumService;
import com.zaltevia.app.util.KeyboardUtils;
import com.zaltevia.app.util.Preferences;
import com.zaltevia.app.util.ToastUtil;
import com.zaltevia.app.window.ListBottomPushMenu;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.luck.picture.lib.rxbus2.RxBus;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.lxj.xpopup.interfaces.SimpleCallback;

import io.reactivex.functions.Consumer;

import java.util.concurrent.CopyOnWriteArrayList;

public class UserAlbumFragment extends BaseFragment {


    /**
     * Privacy codes sent to updatePrivacy. privacySetting maps menu rows 0, 1 and 2 to 1, 2 and 3
     * in the same order as its labels.
     */
    private static final int PRIVACY_ALL=1;//所有人可见
    private static final int PRIVACY_FRIENDS=2;//好友可见
    private static final int PRIVACY_ME=3;//自己可见


    /**
     * Type values of the two system albums. Long-press skips them, and copy mode hides them.
     * loadAlbums compares against the literals 1 and 2, so these constants must keep those values.
     */
    public static final int AVATOR_ABLUM=1;
    public static final int DYNAMIC_ABLUM=2;

    /**
     * Request tag for the AlbumService calls. addAlbum passes UserAlbumFragment's simple class
     * name instead, which is the same text.
     */
    public static final String mTag="UserAlbumFragment";

    private AlbumGridView mAlbumGridView;
    private AddAlbumDialog mAddAlbumDialog;
    private View mEmptyView;
    /**
     * Refresh mode. It starts at 0 and pull-down sets it to 2. loadAlbums ends the refresh
     * animation whenever it is not 1.
     */
    private int state;
    /**
     * Picture ids taken from the "ids" argument. A non-empty value switches taps to copyPic and
     * filters the system albums out of the grid.
     */
    private String mIds;
    private LoadingDialog mLoadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are optional. Without them mIds stays null, so TextUtils.isEmpty treats it as
        // normal browsing mode.
        Bundle b=getArguments();
        if (b!=null){
            mIds=b.getString("ids");
        }
        return LayoutInflater.from(mActivity).inflate(R.layout.fragment_user_album,null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        initView();
    }

    @Override
    protected void initData() {
        loadAlbums();
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initView() {
        mLoadingDialog=new LoadingDialog(mActivity);
        mAlbumGridView=(AlbumGridView) findViewById(R.id.AlbumGridView);
        // Inflated once and attached to the grid only when a load returns an empty list.
        mEmptyView = LayoutInflater.from(mActivity).inflate(R.layout.empty_view,null,false);
        mAlbumGridView.setOnAlbumListener(new AlbumGridView.OnAlbumListener() {
            @Override
            public void onItem(int position, AlbumBean data) {
                // In copy mode the tapped album's aid becomes the copy target. Otherwise the
                // album's pictures open, using its aid and name.
                if (!TextUtils.isEmpty(mIds)){
                    copyPic(data.getAid());
                }else  AlbumPicActivity.toAlbumPicActivity(mActivity,data.getAid(),data.getName());
            }

            @Override
            public void onItemLongClick(int position, AlbumBean data) {
                // The menu is offered only when the current user is viewing their own albums, and
                // never for the avatar or dynamic albums, which cannot be renamed, deleted or
                // re-scoped here.
                if (MyApp.instance.isCurrentUser()){
                    if (data.getType()!=AVATOR_ABLUM&&data.getType()!=DYNAMIC_ABLUM){
                        showMoreMenu(position,data);
                    }

                }
            }
        });
        mAlbumGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Marks the load as a pull-down so that loadAlbums closes the refresh header when
                // the reply arrives.
                state=2;
                loadAlbums();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {

            }
        });
        mAddAlbumDialog=new AddAlbumDialog(mActivity);
        mAddAlbumDialog.setOnAddAlbumListener(new AddAlbumDialog.OnAddAlbumListener() {
            @Override
            public void onSubmit() {
                // With an empty name the dialog stays open and only a toast is shown, so no
                // request is sent.
                if (!TextUtils.isEmpty(mAddAlbumDialog.getName())){
                    addAlbum(mAddAlbumDialog.getName());
                }else ToastUtil.toast(mActivity,"请输入相册名称");
            }

            @Override
            public void onCancel() {

            }
        });
        // Any other screen can force a reload by posting a BusBean with albumRefresh set. The
        // subscription goes into the inherited mDisposables.
        mDisposables.add(RxBus.getDefault().toObservable(BusBean.class).subscribe(new Consumer<BusBean>() {
            @Override
            public void accept(BusBean busBean) throws Exception {
                if (busBean.albumRefresh){
                    loadAlbums();
                }
            }
        }));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Together with initData, a fresh fragment requests the album list twice: once from
        // onActivityCreated and again here.
        loadAlbums();
    }

    private void copyPic(String aid){
        // The loading dialog is shown in preRequest and also handed to DefaultNetCallback. On
        // success it is dismissed and the hosting activity finishes, so the copy ends the picking
        // screen.
        AlbumService.getInstance().copyPics(mTag, Preferences.getUserToken(), aid, mIds, new DefaultNetCallback(mActivity,mLoadingDialog){
            @Override
            public void successCallback(int code, String msg, String token, long time, String data) {
                super.successCallback(code, msg, token, time, data);
                mLoadingDialog.dismiss();
                ToastUtil.toast(mActivity,"复制成功");
                mActivity.finish();
            }

            @Override
            public void preRequest() {
                super.preRequest();
                mLoadingDialog.show();
            }
        });
    }


    private void showMoreMenu(int position, AlbumBean data) {
        ListBottomPushMenu mMoreMenu=new ListBottomPushMenu(mActivity);
        mMoreMenu.setOnBottomPushMenuListener(new ListBottomPushMenu.OnBottomPushMenuListener() {
            @Override
            public void onItem(int position) {
                // Positions follow the order of the labels set by updateItems below: 0 rename, 1
                // delete, 2 privacy.
                if (position==0){
                    rename(data);
                }else if (position==1){
                    // Deletion runs only after this confirm popup, because a deleted album cannot
                    // be restored.
                    new XPopup.Builder(mActivity).asConfirm("确认删除相册？","相册删除后无法恢复",new OnConfirmListener() {

                        @Override
                        public void onConfirm() {
                            delAlbum(data.getAid());
                        }
                    }).show();
                } else if (position==2){
                    privacySetting(data);
                }
                // The menu closes after any row, including rows outside 0 to 2.
                mMoreMenu.dismiss();
            }

            @Override
            public void onCancel() {

            }

        });
        mMoreMenu.updateItems(new String[]{"重命名","删除相册","隐私设置"});
        mMoreMenu.show(mActivity);
    }

    private void privacySetting(AlbumBean data) {
        String[] items = new String[]{"所有人可见","好友可见","仅自己可见"};
        ListBottomPushMenu bottomPushMenu=new ListBottomPushMenu(mActivity);
        bottomPushMenu.setOnBottomPushMenuListener(new ListBottomPushMenu.OnBottomPushMenuListener() {
            @Override
            public void onItem(int position) {
                if (position==0){
                    // Each row sends its own privacy code for the long-pressed album. For example,
                    // row 2 sends 3 (visible only to the owner).
                    setAlbumPrivacy(PRIVACY_ALL,data.getAid());
                }else if (position==1) {
                    setAlbumPrivacy(PRIVACY_FRIENDS,data.getAid());
                }else if (position==2) {
                    setAlbumPrivacy(PRIVACY_ME,data.getAid());
                }
                bottomPushMenu.dismiss();
            }

            @Override
            public void onCancel() {

            }
        });
        bottomPushMenu.updateItems(items);
        bottomPushMenu.show(mActivity);
    }

    private void setAlbumPrivacy(int type,String aid) {
        String token= Preferences.getUserToken();
        // On success a toast is shown and the grid reloads, so the album shows its new privacy.
        AlbumService.getInstance().updatePrivacy(mTag, token, aid,type, new DefaultNetCallback(mActivity) {
            @Override
            public void successCallback(int code, String msg, String token, long time, String data) {
                super.successCallback(code, msg, token, time, data);
                ToastUtil.toast(mActivity,"设置成功");
                loadAlbums();
            }

            @Override
            public void fail() {
                super.fail();
            }
        });
    }

    private void rename(AlbumBean data) {
        // Opens a one-field input popup. Closing it by any route hides the soft keyboard.
        new XPopup.Builder(getContext())
                .dismissOnTouchOutside(true)
                .dismissOnBackPressed(true)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onDismiss() {
                        KeyboardUtils.hideSoftInput(mActivity);
                    }
                })
                .asInputConfirm("重命名相册", "请输入新名称", new OnInputConfirmListener() {
                    @Override
                    public void onConfirm(String text) {
                        // The text is passed as typed, and reNameAlbum takes the name first and
                        // the aid second.
                        reNameAlbum(text,data.getAid());
                    }

                })
                .show();
    }

    private void delAlbum(String aid){
        String token= Preferences.getUserToken();
        AlbumService.getInstance().delAlbums(mTag, token, aid,new DefaultNetCallback(mActivity) {
            @Override
            public void successCallback(int code, String msg, String token, long time, String data) {
                super.successCallback(code, msg, token, time, data);
                ToastUtil.toast(mActivity,"相册删除成功");
                loadAlbums();
            }

            @Override
            public void fail() {
                super.fail();
                // The failure toast is shown after DefaultNetCallback's own failure handling.
                ToastUtil.toast(mActivity,"相册删除失败");
            }
        });
    }

    private void reNameAlbum(String name,String aid){
        String token= Preferences.getUserToken();
        AlbumService.getInstance().reNameAlbums(mTag, token, aid,name,new DefaultNetCallback(mActivity) {
            @Override
            public void successCallback(int code, String msg, String token, long time, String data) {
                super.successCallback(code, msg, token, time, data);
                // Only Code_Success shows the toast and reloads. Any other code leaves only what
                // the base callback did.
                if (code== NetManager.Code_Success){
                    ToastUtil.toast(mActivity,"重命名成功");
                    KeyboardUtils.hideSoftInput(mActivity);
                    loadAlbums();
                }
            }

            @Override
            public void fail() {
                super.fail();
            }
        });
    }


    private void loadAlbums() {
        // Fetches the album list with the app token for mOtherUserId and parses the JSON array
        // into AlbumBeans.
        AlbumService.getInstance().getAlbums(mTag, mActivity,MyApp.instance.token, mOtherUserId, new DefaultNetCallback(mActivity){
            @Override
            public void successCallback(int code, String msg, String token, long time, String data) {
                super.successCallback(code, msg, token, time, data);
                if (code== NetManager.Code_Success){
                    Gson gson=new Gson();
                    // A CopyOnWriteArrayList is used because its for-each loop walks a snapshot.
                    // That lets the copy-mode filter call list.remove inside the loop without a
                    // ConcurrentModificationException.
                    CopyOnWriteArrayList<AlbumBean> list=gson.fromJson(data,new TypeToken<CopyOnWriteArrayList<AlbumBean>>(){}.getType());
                    // With no albums the grid is cleared, the empty view is set and the
                    // refresh is completed before returning.
                    if (list.size()==0){//无相册,显示空
                        mAlbumGridView.setEmptyView(mEmptyView);
                        mAlbumGridView.updateData(list);
                        if (state!=1)  mAlbumGridView.onRefreshComplete();
                        return;
                    }
                    else {
                        // Copy mode keeps only user albums. For example, albums of types [1, 3, 2]
                        // reach the grid as just the type-3 album.
                        if (!TextUtils.isEmpty(mIds)){
                            for (AlbumBean bean : list) {
                                int type = bean.getType();
                                if (type==1||type==2){
                                    list.remove(bean);
                                }
                            }
                            mAlbumGridView.updateData(list);
                        }else   mAlbumGridView.updateData(list);
                    }
                } else if (code==NetManager.Code_No_Auth){//没有权限
                    // Without permission the grid keeps its previous data, and only the refresh
                    // header is closed.
                    mAlbumGridView.onRefreshComplete();
                    return;
                }
                // Success codes and any code other than no-permission reach this line. For those
                // other codes the grid is not updated.
                if (state!=1)  mAlbumGridView.onRefreshComplete();
            }
        });
    }

    /**
     * Public entry for the host screen to open the add-album dialog on its fragment manager.
     */
    public void addAlbum(FragmentManager fragmentManager) {
        mAddAlbumDialog.show(fragmentManager,"addAlbumDialog");
    }

    private void addAlbum(String name){
        AlbumService.getInstance().addAlbum(UserAlbumFragment.class.getSimpleName(), mActivity, MyApp.instance.token, name, new DefaultNetCallback(mActivity){
            @Override
            public void successCallback(int code, String msg, String token, long time, String data) {
                super.successCallback(code, msg, token, time, data);
                // On success the dialog closes and the list reloads. On any other result the
                // dialog stays open with the entered name.
                if (code== NetManager.Code_Success){
                    Gson gson=new Gson();
                    AlbumBean bean=gson.fromJson(data, AlbumBean.class);
                    mAddAlbumDialog.dismiss();
                    loadAlbums();
                }
            }
        });
    }

    public void toEditInfoActivity(){
        // Opens the profile editor with null as its second argument.
        UserInfoActivity.toUserInfoActivity(mActivity,null);
    }
}
