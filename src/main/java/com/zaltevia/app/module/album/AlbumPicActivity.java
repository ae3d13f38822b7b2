/*
 * Shows the pictures of one album in a pull-to-refresh grid, fed by paged requests to the album
 * service whose JSON replies are parsed into picture beans. A state flag records whether a load is
 * the first one, a pull-down or a pull-up. The shared response handler uses that flag to choose
 * between replacing and appending, to advance the page counter and to pick which progress view to
 * stop. For the current user a top-right menu either adds pictures by camera or gallery, handing
 * compressed files to an upload screen, or enters an edit mode where tapped pictures collect their
 * ids for moving or deleting.
 */
package com.zaltevia.app.module.album;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.zaltevia.app.MyApp;
import com.zaltevia.app.R;
import com.zaltevia.app.bean.AlbumPicBean;
import com.zaltevia.app.bean.ImageBean;
import com.zaltevia.app.common.BaseActivity;
import com.zaltevia.app.common.ImageViewActivity;
import com.zaltevia.app.module.album.view.AlbumPicGridView;
import com.zaltevia.app.module.space.SelectPicActivity;
import com.zaltevia.app.net.DefaultNetCallback;
import com.zaltevia.app.net.NetManager;
import com.zaltevia.app.service.AlbumService;
import com.zaltevia.app.util.Preferences;
import com.zaltevia.app.util.ToastUtil;
import com.zaltevia.app.widget.LoadingLayout;
import com.zaltevia.app.widget.NavView;
import com.zaltevia.app.window.ListBottomPushMenu;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class AlbumPicActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request tag for the delete call; it holds the same value that loadPics passes as its tag.
     */
    private static final String mTag = AlbumPicActivity.class.getSimpleName();
    public static final String KEY_ALBUM_ID = "KEY_ALBUM_ID";
    public static final String KEY_ALBUM_TITLE = "KEY_ALBUM_TITLE";
    private LinearLayout mAlbumOperate;
    private NavView navView;
    private LoadingLayout loadingLayout;
    private AlbumPicGridView mGridView;
    /**
     * Index of the last page merged into the grid; it starts at 0 and only grows after a
     * successful pull-up.
     */
    private int page;
    private int state; // 1加载，2下拉，3上啦
    private String albumId;
    private String title;
    private ListBottomPushMenu mMenu;
    /**
     * Picture ids picked in edit mode, in tap order; they are sent as a JSON array for moving and
     * deleting, and are emptied whenever a non-append load succeeds.
     */
    private List<String> ids;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_pic);
        initView();
        initData();
    }

    @Override
    protected void initData() {
        // Both extras are put by toAlbumPicActivity; the title also decides which menu items
        // appear.
        albumId = getIntent().getStringExtra(KEY_ALBUM_ID);
        title = getIntent().getStringExtra(KEY_ALBUM_TITLE);
        navView.setNavTitle(title);
        ids = new ArrayList<String>();
        findViewById(R.id.Btn_move).setOnClickListener(this);
        findViewById(R.id.Btn_delete).setOnClickListener(this);
        // The first load uses the full-screen loading view rather than the grid's pull indicator,
        // so state 1 is set before the request goes out.
        state = 1;
        loadingLayout.loading();
        loadPics(page, albumId);
    }

    @Override
    protected void initView() {
        navView = (NavView) findViewById(R.id.NavView);
        // Only the current user gets the menu icon and the nav listener; for anyone else the right
        // icon and text buttons are hidden and disabled.
        if (MyApp.instance.isCurrentUser()) {
            navView.setHasRightIcon(true);
            navView.setRightBtnVisible(true);
            navView.setOnNavListener(new NavView.OnNavListener() {
                @Override
                public void onClick(NavView.NavBtnType btnType) {
                    if (btnType == NavView.NavBtnType.LeftBtnIcon) {
                        finish();
                    } else if (btnType == NavView.NavBtnType.RightBtnIcon) {
                        showMenu();
                    } else if (btnType == NavView.NavBtnType.RightBtnTxt) {
                        // The right text button is only shown during edit mode, where it carries
                        // the label set in click2Menu.
                        cancleEdit();
                    }
                }
            });
        } else {
            navView.setHasRightIcon(false);
            navView.setRightBtnVisible(false);
            navView.setRightTxtBtnEnable(false);
            navView.setRightTxtBtnVisible(false);
        }
        mAlbumOperate = (LinearLayout) findViewById(R.id.ll_album_operate);
        loadingLayout = (LoadingLayout) findViewById(R.id.LoadingLayout);
        loadingLayout.setOnLoadingLayoutListener(new LoadingLayout.OnLoadingLayoutListener() {
            @Override
            public void onReload() {

            }
        });
        mGridView = (AlbumPicGridView) findViewById(R.id.GridView);
        mGridView.setOnAlbumPicListener(new AlbumPicGridView.OnAlbumPicListener() {
            @Override
            public void onItem(boolean isEdit, int loc, AlbumPicBean picBean, List<AlbumPicBean> list) {
                // In edit mode a tap toggles selection instead of opening the viewer; the id list
                // is updated from isSelect read after updateSelectItem, so it follows whatever
                // flag the grid leaves on the bean.
                if (isEdit) {
                    mGridView.updateSelectItem(loc, !picBean.isSelect());
                    if (picBean.isSelect()) {
                        ids.add(picBean.getPid());
                    } else {
                        // remove(Object) drops one matching id, so a deselect undoes one earlier
                        // add.
                        ids.remove(picBean.getPid());
                    }
                } else {
                    // Outside edit mode every picture in the grid is copied into an image bean, so
                    // the viewer can page through the whole list starting at the tapped position.
                    List<ImageBean> newList = new ArrayList<ImageBean>();
                    for (AlbumPicBean bean : list) {
                        ImageBean image = new ImageBean();
                        image.setUrl(bean.getUrl());
                        image.setWidth(bean.getWidth());
                        image.setHeight(bean.getHeight());
                        image.setName(bean.getName());
                        newList.add(image);
                    }
                    ImageViewActivity.toImageViewActivity(mContext, newList, loc, picBean.getAlbumId());
                }
            }
        });
        mGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                state = 2;
                // Pull-down always restarts from page 0, and its result replaces the grid.
                page = 0;
                loadPics(page, albumId);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                state = 3;
                // Asks for the page after the last one merged, while page itself only advances in
                // the success handler. With page 2 this requests 3, and page becomes 3 only if
                // that load succeeds, so a failed pull-up retries 3 next time.
                loadPics(page + 1, albumId);
            }
        });
    }

    /**
     * Leaves edit mode: hides the move/delete bar, turns grid selection off and swaps the text
     * button back for the menu icon. The selected ids are kept until the next replacing load
     * clears them.
     */
    private void cancleEdit() {
        mAlbumOperate.setVisibility(View.GONE);
        mGridView.updateEditState(false);
        navView.setHasRightIcon(true);
        navView.setRightTxtBtnEnable(false);
        navView.setRightTxtBtnVisible(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return, including right after onCreate, so page 0 is loaded again and edit
        // mode is dropped. A leftover pull-up state is turned into a refresh and the page counter
        // restarts, so this result replaces the grid instead of being appended.
        if (mGridView != null) {
            if (state == 3) state = 2;
            page = 0;
            cancleEdit();
            loadPics(0, albumId);
        }
    }

    private void showMenu() {
        // The menu is built once, on first open, with items chosen from the title at that moment.
        if (mMenu == null) {
            mMenu = new ListBottomPushMenu(mContext);
            // Albums with either of these two fixed titles get only the edit item, so position 0
            // means edit for them; click2Menu repeats the same title test to map positions.
            if (!title.equals("动态相册") && !title.equals("头像相册"))
                mMenu.updateItems(new String[]{"拍摄", "从手机相册添加", "编辑"});
            else
                mMenu.updateItems(new String[]{"编辑"});
            mMenu.setOnBottomPushMenuListener(new ListBottomPushMenu.OnBottomPushMenuListener() {
                @Override
                public void onItem(int loc) {
                    click2Menu(loc);
                    mMenu.dismiss();
                }

                @Override
                public void onCancel() {
                    mMenu.dismiss();
                }
            });
        }
        mMenu.show((Activity) mContext);
    }

    /**
     * With the three-item menu, 0 is camera, 1 is gallery and 2 is edit; with the one-item menu
     * only 0 occurs, and it means edit.
     */
    private void click2Menu(int loc) {
        if (loc == 0) {
            if (!title.equals("动态相册") && !title.equals("头像相册"))
                openCamera();
            else {
                // Entering edit mode shows the action bar, replaces the menu icon with an enabled
                // text button that cancels, then lets grid taps select.
                mAlbumOperate.setVisibility(View.VISIBLE);
                navView.setRightBtnVisible(false);
                navView.setRightTxtBtnVisible(true);
                navView.setRightTxtBtnEnable(true);
                navView.setHasRightIcon(false);
                navView.setRightTxt("取消");
                mGridView.updateEditState(true);
            }
        } else if (loc == 1) {
            openAlbum();
        } else if (loc == 2) {
            mAlbumOperate.setVisibility(View.VISIBLE);
            navView.setRightBtnVisible(false);
            navView.setRightTxtBtnVisible(true);
            navView.setRightTxtBtnEnable(true);
            navView.setHasRightIcon(false);
            navView.setRightTxt("取消");
            mGridView.updateEditState(true);
        }
    }

    private void openAlbum() {
        // Camera and gallery both answer under CHOOSE_REQUEST, so onActivityResult handles them in
        // one branch.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.MULTIPLE)// 单选或多选
                .previewImage(true)// 是否可预览图片true or false
                .compress(true)// 是否压缩 true or false
                .isCamera(true)
                .freeStyleCropEnabled(true)// 裁剪true or false
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .scaleEnabled(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    private void openCamera() {
        PictureSelector.create(this).openCamera(PictureMimeType.ofImage())
                .compress(true)
                .freeStyleCropEnabled(true)// 裁剪true or false
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .scaleEnabled(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                // A cancelled pick is ignored; only a successful result goes on to upload.
                if (resultCode != Activity.RESULT_OK) break;
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                uploadImageList(selectList);
                break;
        }
    }

    private void uploadImageList(List<LocalMedia> medias) {
        ArrayList<String> list = new ArrayList<String>();
        // Compression is on in both pickers, so the compressed path is the file handed on.
        for (LocalMedia media : medias) {
            list.add(media.getCompressPath());
        }
        // The upload happens on the next screen; when this one resumes, onResume reloads page 0 so
        // the new pictures show.
        EditPicsActivity.toActivity(this, list, albumId);
    }

    private void loadPics(int page, String albumId) {
        // Shared by the first load, pull-down, pull-up and reloads; the handler reads the state
        // field when the reply arrives, not when the request was sent.
        AlbumService.getInstance().getPics(AlbumPicActivity.class.getSimpleName(),
                mContext, MyApp.instance.token, albumId, page, new DefaultNetCallback(mContext) {
                    @Override
                    public void successCallback(int code, String msg, String token, long time, String data) {
                        super.successCallback(code, msg, token, time, data);
                        if (code == NetManager.Code_Success) {
                            Gson gson = new Gson();
                            List<AlbumPicBean> pics = gson.fromJson(data, new TypeToken<List<AlbumPicBean>>() {
                            }.getType());
                            // A non-append load replaces the grid contents, so old selections no
                            // longer match and are dropped.
                            if (state != 3) ids.clear();
                            mGridView.updateData(pics, state == 3);
                            // Only appended pages move the counter; replacing loads rely on
                            // callers having reset page to 0.
                            if (state == 3) ++AlbumPicActivity.this.page;
                            // 更新完了，下拉紧隐藏由刷新控件处理了
                            if (state == 1) {
                                loadingLayout.hide();
                            } else {
                                mGridView.onRefreshComplete();
                            }
                        } else {
                            // On a non-success code or a failure, the first load offers reload in
                            // the loading view, while pull loads just stop the indicator.
                            if (state == 1) {
                                loadingLayout.reload();
                            } else {
                                mGridView.onRefreshComplete();
                            }
                        }
                    }

                    @Override
                    public void fail() {
                        super.fail();
                        if (state == 1) {
                            loadingLayout.reload();
                        } else {
                            mGridView.onRefreshComplete();
                        }
                    }
                }
        );
    }

    /**
     * Packs the album id and title as the two extras that initData reads, then starts the screen.
     */
    public static void toAlbumPicActivity(Context context, String albumId, String title) {
        Intent intent = new Intent(context, AlbumPicActivity.class);
        intent.putExtra(KEY_ALBUM_ID, albumId);
        intent.putExtra(KEY_ALBUM_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // Both buttons sit in the edit action bar and were given this listener in initData.
        switch (view.getId()) {
            case R.id.Btn_move:
                copyTo();
                break;
            case R.id.Btn_delete:
                delPic();
                break;
        }
    }

    private void delPic() {
        // With nothing selected only a prompt is shown and no request is sent.
        if (ids != null && ids.size() > 0) {
            Gson gson = new Gson();
            // The ids go to the server as one JSON array string; two picks become a two-element
            // array of their id strings.
            String pids = gson.toJson(ids);
            AlbumService.getInstance().delPics(mTag, Preferences.getUserToken(), albumId, pids, new DefaultNetCallback(mContext) {
                @Override
                public void successCallback(int code, String msg, String token, long time, String data) {
                    super.successCallback(code, msg, token, time, data);
                    if (code == NetManager.Code_Success) {
                        ToastUtil.toast(mContext, "删除成功");
                        // After deletion the album reloads from page 0 as a replacing load, which
                        // also clears the id list, and edit mode ends; other codes leave
                        // selections and edit mode as they are.
                        if (state == 3) state = 2;
                        page = 0;
                        loadPics(0, albumId);
                        cancleEdit();
                    }
                }
            });
        } else {
            ToastUtil.toast(mContext, "请选择一张图片");
        }
    }

    private void copyTo() {
        // 移动到我需要提供另外一个界面来一个选择，获得 albumid
        if (ids != null && ids.size() > 0) {
            Gson gson = new Gson();
            String pids = gson.toJson(ids);
            Logger.e("pids:" + pids);
            // The picker screen receives the JSON id list; this screen does not reload here,
            // because onResume does so on return.
            SelectPicActivity.toActivity(this, pids);
        } else {
            ToastUtil.toast(mContext, "请选择一张图片");
        }
    }
}
