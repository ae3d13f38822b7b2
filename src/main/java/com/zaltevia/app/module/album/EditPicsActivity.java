/*
 * Lets the user put local photos in a grid, pick or create a target album in a right-hand drawer,
 * then upload every photo to Qiniu storage and save the resulting image records to that album. An
 * album id passed in the launch intent fixes the target and locks the drawer closed; without it,
 * the drawer's selection is used. Uploading runs as a chain: uploadPics shows the loading dialog,
 * uploadImages fetches an upload token, and uploadImage2Qiniu uploads one picture and starts the
 * next when progress reaches 100%. Each completed upload adds an ImageBean to imgList, and once
 * that list is as long as the grid's data, addPics saves the records and closes the screen. The
 * fields imgList and picNum hold the chain's state and are reset at the start of each run.
 */
package com.zaltevia.app.module.album;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.ViewDragHelper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import com.zaltevia.app.MyApp;
import com.zaltevia.app.R;
import com.zaltevia.app.bean.AlbumBean;
import com.zaltevia.app.bean.ImageBean;
import com.zaltevia.app.common.BaseActivity;
import com.zaltevia.app.dialog.LoadingDialog;
import com.zaltevia.app.module.album.dialog.AddAlbumDialog;
import com.zaltevia.app.module.album.view.EditPicsGridView;
import com.zaltevia.app.module.album.view.EditPicsRightAddAlbumView;
import com.zaltevia.app.module.trend.EditTrendActivity;
import com.zaltevia.app.net.DefaultNetCallback;
import com.zaltevia.app.net.NetManager;
import com.zaltevia.app.service.AlbumService;
import com.zaltevia.app.service.QiniuService;
import com.zaltevia.app.service.exception.ServiceException;
import com.zaltevia.app.util.DateTimeUtil;
import com.zaltevia.app.util.Preferences;
import com.zaltevia.app.util.RandomUtil;
import com.zaltevia.app.util.ScreenUtil;
import com.zaltevia.app.util.ToastUtil;
import com.zaltevia.app.widget.NavView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.KeyGenerator;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.storage.persistent.FileRecorder;
import com.zzti.fengyongge.imagepicker.PhotoSelectorActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 相册-编辑照片
 */
public class EditPicsActivity extends BaseActivity {
    private NavView navView;
    private DrawerLayout mDrawerLayout;
    /**
     * Drawer panel that lists albums, keeps the selected album id, and offers album creation and
     * upload confirmation.
     */
    private EditPicsRightAddAlbumView mRightView;
    private EditPicsGridView mGridView;
    private AddAlbumDialog mAddAlbumDialog;
    private LoadingDialog mLoadingDialog;

    /**
     * Image paths handed over by the caller; may be null when the caller passes no list.
     */
    private List<String> mAlbumImgList;
    /**
     * Fixed target album id from the intent; when non-empty, uploads skip the drawer and the
     * drawer stays locked.
     */
    private String mAid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_pics);
        initView();
        initData();
    }

    @Override
    protected void initData() {
        loadAlbums();
    }

    @Override
    protected void initView() {
        mAlbumImgList = getIntent().getStringArrayListExtra("imgList");//图片列表数据
        mAid = getIntent().getStringExtra("aid");//相册id
        mLoadingDialog = new LoadingDialog(mContext);
        navView = (NavView) findViewById(R.id.NavView);
        navView.setOnNavListener(new NavView.OnNavListener() {
            @Override
            public void onClick(NavView.NavBtnType type) {
                if (type == NavView.NavBtnType.LeftBtnIcon) {
                    finish();
                } else if (type == NavView.NavBtnType.RightBtnTxt) {
                    // With a fixed album, upload right away; otherwise open the drawer so the user
                    // picks an album, and the upload then starts from onConfirmUpload.
                    if (!TextUtils.isEmpty(mAid)) {
                        uploadPics(mGridView.getData());
                    } else {
                        mDrawerLayout.openDrawer(Gravity.END);
                    }
                }
            }
        });
        // Starts disabled; the grid and drawer refresh callbacks enable it once there are photos
        // and, when needed, a selected album.
        navView.setRightTxtBtnEnable(false);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.Drawer_layout);
        // The drawer is only useful for choosing an album, so it is locked shut when the album is
        // already fixed.
        if (!TextUtils.isEmpty(mAid)) {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
        // Widens the right-edge swipe zone to 10% of the screen width, e.g. 108 px on a 1080 px
        // wide screen, unless the default zone is already larger.
        setDrawerRightEdgeSize(this, mDrawerLayout, 0.1f);

        mRightView = (EditPicsRightAddAlbumView) findViewById(R.id.RightAddAlbumView);
        ((DrawerLayout.LayoutParams) mRightView.getLayoutParams()).width = (int) (ScreenUtil.getScreenWidth(mContext) * 0.8f);
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        mRightView.setOnEditPicsRightAddAlbumViewListener(new EditPicsRightAddAlbumView.OnEditPicsRightAddAlbumViewListener() {
            @Override
            public void onAddAlbum() {
                mAddAlbumDialog.show(getFragmentManager(), "addAlbumDialog");
            }

            @Override
            public void onAlbumRefresh() {
                // Upload is allowed only when an album is selected and the grid holds at least one
                // photo.
                navView.setRightTxtBtnEnable(mRightView.getSelectAlbumId() != null && !mGridView.getData().isEmpty());
            }

            @Override
            public void onConfirmUpload(String aid) {
                // Nothing to upload. The album id used later is read again from mAid or the drawer
                // selection at save time.
                if (mGridView.getData().isEmpty()) return;
                uploadPics(mGridView.getData());
            }
        });

        mGridView = (EditPicsGridView) findViewById(R.id.GridView);
        mGridView.setOnEditPicsListener(new EditPicsGridView.OnEditPicsListener() {
            @Override
            public void onAdd() {
                Intent intent = new Intent(mContext, PhotoSelectorActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                // Passes the grid's remaining free slots so the picker cannot return more photos
                // than the grid can take.
                intent.putExtra("limit", mGridView.getFreeCount());
                startActivityForResult(intent, 0);
            }

            @Override
            public void onDel(int position) {
                mGridView.removeData(position);
            }

            @Override
            public void onDataRefresh(List<Object> data) {
                // Without an initial list there is no fixed album context, so an album selection
                // is also required.
                if (mAlbumImgList == null || mAlbumImgList.size() < 0) {
                    navView.setRightTxtBtnEnable(mRightView.getSelectAlbumId() != null && !data.isEmpty());
                } else {
                    navView.setRightTxtBtnEnable(!data.isEmpty());
                }
            }

            @Override
            public void onItemClick(int position, ImageBean item, List<ImageBean> dataItems) {

            }
        });
        // Pre-fills the grid with the images handed over by the caller.
        if (mAlbumImgList != null && mAlbumImgList.size() > 0) {
            mGridView.updateData(mAlbumImgList);
        }
        mAddAlbumDialog = new AddAlbumDialog(mContext);
        mAddAlbumDialog.setOnAddAlbumListener(new AddAlbumDialog.OnAddAlbumListener() {
            @Override
            public void onSubmit() {
                String name = mAddAlbumDialog.getName();
                if (!TextUtils.isEmpty(name)) {
                    // The dialog is dismissed right after the request is sent, without waiting for
                    // the result.
                    addAlbum(name);
                    mAddAlbumDialog.dismiss();
                } else {
                    ToastUtil.toast(mContext, "相册名不能为空");
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 is the photo picker started in onAdd; its "photos" extra is a serialized
        // list of file paths given to the grid.
        if (requestCode == 0 && data != null) {
            Bundle b = data.getExtras();
            // 获取返回的图片列表
            List<String> paths = (List<String>) b.getSerializable("photos");
            mGridView.updateData(paths);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 设置drawerlayout右边栏的边缘拖动范围(屏幕宽度的比例)
     */
    private void setDrawerRightEdgeSize(Activity act, DrawerLayout drawerLayout, float size) {
        // Without an activity or drawer there is nothing to measure or change, so the method just
        // returns.
        if (act == null || drawerLayout == null) return;
        try {
            // Reaches private fields of the support DrawerLayout and ViewDragHelper by reflection;
            // if a field is missing, the exception is caught and the default edge size stays.
            Field rightDraggerField = drawerLayout.getClass().getDeclaredField("mRightDragger");//mRightDragger for right obtain mLeftDragger for left
            rightDraggerField.setAccessible(true);
            ViewDragHelper rightDragger = (ViewDragHelper) rightDraggerField.get(drawerLayout);

            Field edgeSizeField = rightDragger.getClass().getDeclaredField("mEdgeSize");
            edgeSizeField.setAccessible(true);
            int edgeSize = edgeSizeField.getInt(rightDragger);

            Point displaySize = new Point();
            act.getWindowManager().getDefaultDisplay().getSize(displaySize);
            // Math.max means the edge zone can only grow, never shrink below the helper's default.
            edgeSizeField.setInt(rightDragger, Math.max(edgeSize, (int) (displaySize.x * size)));
        } catch (NoSuchFieldException e) {

        } catch (IllegalArgumentException e) {

        } catch (IllegalAccessException e) {

        }
    }

    /**
     * Static launcher; when aid is null no "aid" extra is set, so the screen runs in
     * drawer-selection mode.
     */
    public static void toActivity(Context mContext, ArrayList<String> imgList, String aid) {
        Intent intent = new Intent(mContext, EditPicsActivity.class);
        if (aid != null) {
            intent.putExtra("aid", aid);
        }
        intent.putStringArrayListExtra("imgList", imgList);
        mContext.startActivity(intent);
    }

    /**************************** Service **********************************/

    /**
     * 获取相册
     */
    private void loadAlbums() {
        // Fetches the current user's albums and fills the drawer list with them.
        AlbumService.getInstance().getAlbums(EditPicsActivity.class.getSimpleName(), mContext, Preferences.getUserToken(), Preferences.getUserId(), new DefaultNetCallback(mContext) {
            @Override
            public void successCallback(int code, String msg, String token, long time, String data) {
                super.successCallback(code, msg, token, time, data);
                CopyOnWriteArrayList<AlbumBean> listAlbum = new Gson().fromJson(data, new TypeToken<CopyOnWriteArrayList<AlbumBean>>() {
                }.getType());
                // A CopyOnWriteArrayList lets albums be removed inside the for-each loop without a
                // ConcurrentModificationException, because the loop walks a snapshot.
                for (AlbumBean mAlbum : listAlbum) {
                    if (mAlbum.getType() == 1 || mAlbum.getType() == 2) {//移除类型为1、2的相册
                        listAlbum.remove(mAlbum);
                    }
                }
                mRightView.updateAlbums(listAlbum);
            }
        });
    }

    /**
     * 添加相册
     */
    private void addAlbum(final String name) {
        try {
            mLoadingDialog.show();
            // The loading dialog shown above is handed to the callback together with the context.
            AlbumService.getInstance().addAlbum(EditPicsActivity.class.getSimpleName(), mContext, MyApp.instance.token, name, new DefaultNetCallback(mContext, mLoadingDialog) {
                @Override
                public void preRequest() {
                    super.preRequest();
                }

                @Override
                public void successCallback(int code, String msg, String token, long time, String data) {
                    super.successCallback(code, msg, token, time, data);
                    // Only a success code adds the album; the response data is parsed as the new
                    // AlbumBean and appended to the drawer.
                    if (code == NetManager.Code_Success) {
                        AlbumBean mAlbum = new Gson().fromJson(data, AlbumBean.class);
                        mRightView.addAlbum(mAlbum);
                    }
                }
            });
        } catch (ServiceException e) {
            ToastUtil.toast(mContext, e.getMsg());
        }
    }

    /**
     * 上传照片
     */
    private void uploadPics(final List<Object> data) {
        // The dialog stays up through the whole upload chain; the upload code dismisses it only on
        // an upload failure or a bad response.
        mLoadingDialog.show();
        uploadImages(data);
    }

    /**
     * 保存照片索引
     */
    private void addPics(String aid, List<ImageBean> data) {
        // On success, shows a toast and closes the screen, ending the upload flow.
        AlbumService.getInstance().addPics(EditPicsActivity.class.getSimpleName(), mContext, MyApp.instance.token, aid, data, new DefaultNetCallback(mContext, mLoadingDialog) {
            @Override
            public void successCallback(int code, String msg, String token, long time, String data) {
                super.successCallback(code, msg, token, time, data);
                ToastUtil.toast(mContext, "上传成功");
                finish();
            }
        });
    }

    /**
     * Index of the next picture to upload; starts at 1 because uploadImages starts index 0 itself.
     */
    private int picNum = 1;

    private void uploadImages(List<Object> pics) {
        // Clears results from a previous attempt so the completion count starts from zero.
        if (imgList == null) {
            imgList = new ArrayList<>();
        } else {
            imgList.clear();
        }
        picNum = 1;

        //获取七牛上传token
        String token = MyApp.instance.token;
        // The upload token has to come first; the response data string is used directly as the
        // Qiniu token.
        QiniuService.getInstance().getToken(EditTrendActivity.class.getSimpleName(), token, new DefaultNetCallback(mContext, mLoadingDialog) {
            @Override
            public void successCallback(int code, String msg, String token, long time, String data) {
                super.successCallback(code, msg, token, time, data);
                if (code == NetManager.Code_Success) {
                    mLoadingDialog.show();
                    // Storage key is a 14-digit timestamp down to seconds plus 6 random
                    // characters, 20 characters in all.
                    String key = DateTimeUtil.getCurrentTime("yyyyMMddkkmmss") + RandomUtil.getRandomCharAndNum(6);
                    // Starts the chain with the first grid item, turned into a path string by
                    // String.valueOf.
                    uploadImage2Qiniu(data, String.valueOf(pics.get(0)), key, pics);
                }
            }
        });
    }

    /**
     * Uploaded images in completion order; compared with the grid size to detect when all are
     * done.
     */
    private List<ImageBean> imgList;//上传到七牛的图片

    /**
     * 上传图片到七牛
     */
    private void uploadImage2Qiniu(final String token, String imgUrl, String imgName, final List<Object> pics) {
        // Recorder that lets chunked uploads resume from the cache directory; it stays null if it
        // cannot be created there.
        FileRecorder fileRecorder = null;
        try {
            fileRecorder = new FileRecorder(getCacheDir().getPath());
        } catch (Exception e) {
        }
        KeyGenerator keyGen = new KeyGenerator() {
            @Override
            public String gen(String key, File file) {
                // Record key joins the upload key and the reversed absolute file path, so each
                // file keeps its own resume record.
                String path = key + "_._" + new StringBuffer(file.getAbsolutePath()).reverse();
                return path;
            }
        };
        // Files over 512 KB are sent in 256 KB chunks, e.g. a 1.2 MB file (about 1229 KB) goes up
        // in 5 chunks.
        Configuration config = new Configuration.Builder()
                .chunkSize(256 * 1024)  //分片上传时，每片的大小
                .putThreshhold(512 * 1024)  // 启用分片上传阀值
                .connectTimeout(10) // 链接超时(秒)
                .responseTimeout(60) // 服务器响应超时(秒)
                .recorder(fileRecorder)  // recorder 分片上传时，已上传片记录器
                .recorder(fileRecorder, keyGen)  // keyGen 分片上传时，生成标识符，用于片记录器区分是那个文件的上传记录
                .zone(Zone.zone1) // 设置七牛上传区域
                .build();
        // A fresh UploadManager is built for each picture in the chain.
        UploadManager uploadManager = new UploadManager(config);

        uploadManager.put(imgUrl, imgName, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                // On success the response JSON must carry imgH, imgW and key; if any is missing, a
                // JSONException ends this picture's handling with an error toast.
                if (info.isOK()) {
                    Log.i("qiniu", "Upload Success");
                    ImageBean imgBean;
                    try {
                        imgBean = new ImageBean();
                        imgBean.setHeight(res.getInt("imgH"));
                        imgBean.setWidth(res.getInt("imgW"));
                        imgBean.setUrl("http://images.example/" + res.getString("key"));
                        imgList.add(imgBean);
                        // Saving fires once every grid item has uploaded, e.g. with 3 photos the
                        // third completion makes the list size 3, equal to the grid size.
                        if (imgList.size() == mGridView.getData().size()) {
                            //保存数据
                            if (!TextUtils.isEmpty(mAid)) {
                                // A fixed album id takes priority over the drawer's selection.
                                addPics(mAid, imgList);
                            } else {
                                addPics(mRightView.getSelectAlbumId(), imgList);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mLoadingDialog.dismiss();
                        ToastUtil.toast(mContext, "图片上传失败");
                    }
                } else {
                    Log.i("qiniu", "Upload Fail");
                    // A failed upload only closes the dialog; imgList never reaches the grid size,
                    // so no save happens.
                    mLoadingDialog.dismiss();
                }
                Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
            }


        }, new UploadOptions(null, null, false,
                new UpProgressHandler() {
                    public void progress(String key, double percent) {
                        Logger.e("Upload:" + key + "--Progress:" + percent);
                        // The next upload starts as soon as the current one reports 100% progress,
                        // before its completion callback. With 3 pictures, index 1 then index 2
                        // are started, and picNum stops at 3.
                        if (percent == 1.0) {
                            if (picNum < pics.size()) {
                                String key2 = DateTimeUtil.getCurrentTime("yyyyMMddkkmmss") + RandomUtil.getRandomCharAndNum(6);
                                uploadImage2Qiniu(token, String.valueOf(pics.get(picNum)), key2, pics);
                                picNum++;
                            }
                        }
                    }
                }, null));
    }

}
