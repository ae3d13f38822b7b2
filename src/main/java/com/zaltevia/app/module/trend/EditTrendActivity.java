/*
 * Composes and publishes a text post with optional images. Typing enables the send button, the
 * image strip opens a gallery picker whose compressed file paths are appended to it, and tapping a
 * thumbnail opens a full-screen viewer. On send with no images, the text goes straight to
 * TrendService. With images, an upload token is fetched first, the images are uploaded to Qiniu
 * one after another, and the collected sizes and URLs are posted as JSON with the text once every
 * image has completed. The upload chain shares picNum, imgList and the content field across
 * callbacks, and a successful post broadcasts a refresh BusBean on RxBus and closes the screen.
 */
package com.zaltevia.app.module.trend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;

import com.zaltevia.app.MyApp;
import com.zaltevia.app.R;
import com.zaltevia.app.bean.BusBean;
import com.zaltevia.app.bean.ImageBean;
import com.zaltevia.app.common.BaseActivity;
import com.zaltevia.app.common.ImageLoader;
import com.zaltevia.app.dialog.LoadingDialog;
import com.zaltevia.app.net.DefaultNetCallback;
import com.zaltevia.app.net.NetManager;
import com.zaltevia.app.service.QiniuService;
import com.zaltevia.app.service.TrendService;
import com.zaltevia.app.service.exception.ServiceException;
import com.zaltevia.app.util.DateTimeUtil;
import com.zaltevia.app.util.KeyboardUtils;
import com.zaltevia.app.util.RandomUtil;
import com.zaltevia.app.util.ToastUtil;
import com.zaltevia.app.widget.NavView;
import com.zaltevia.app.widget.UploadImageView;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.rxbus2.RxBus;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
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
import com.zzti.fengyongge.imagepicker.model.PhotoModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EditTrendActivity extends BaseActivity {
    private NavView navView;
    private EditText contentEt;
    private UploadImageView uploadImageView;
    /**
     * Latest editor text, kept current by the text watcher; the image upload path reads this
     * field, not the argument given to pubTrend, when it finally posts.
     */
    private String content;

    /**
     * Index into the picked paths of the next image to start uploading; reset to 1 per publish
     * because the path at index 0 is started directly from the token callback.
     */
    private int picNum = 1;
    /**
     * Last result returned by the gallery picker, replaced each time the picker comes back.
     */
    private List<LocalMedia> mSelectList;

    /**
     * Uploaded image descriptions gathered by the completion handler; its size reaching the
     * strip's item count is what triggers the post.
     */
    private List<ImageBean> imgList;
    private LoadingDialog mLoadingDlg;

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_trend);
        // Registered here and unregistered in onDestroy, so the registration spans the activity's
        // whole life.
        RxBus.getDefault().register(this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        mLoadingDlg = new LoadingDialog(mContext);
        navView = findViewById(R.id.NavView);
        navView.setOnNavListener(new NavView.OnNavListener() {
            @Override
            public void onClick(NavView.NavBtnType type) {
                if(type == NavView.NavBtnType.LeftBtnIcon) {
                    KeyboardUtils.hideSoftInput(contentEt);
                    finish();
                } else if (type == NavView.NavBtnType.RightBtnTxt) {
                    String content = contentEt.getText().toString();
                    // The text is read at tap time; with images attached, pubTrend only starts the
                    // uploads and the post itself happens later from the upload callbacks.
                    pubTrend(content);
                }
            }
        });
        // Send starts disabled and the watcher below toggles it, so it is enabled only while the
        // editor holds at least one character; whitespace alone counts as content.
        navView.setRightTxtBtnEnable(false);
        contentEt = findViewById(R.id.EditText_content);
        contentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Storing into the field rather than a local is what makes the text available to
                // the upload completion handler.
                content = contentEt.getText().toString();
                if(content != null && content.length() > 0) {
                    navView.setRightTxtBtnEnable(true);
                } else {
                    navView.setRightTxtBtnEnable(false);
                }
            }
        });
        uploadImageView = findViewById(R.id.UploadImageView);
        uploadImageView.setOnUploadImageListener(new UploadImageView.OnUploadImageListener() {
            @Override
            public void onUploadClick() {
                // Opens the picker; the chosen images come back through onActivityResult.
                openAlbum();
            }

            @Override
            public void onImageClick(int position, ImageView imageView, ArrayList<Object> list) {
                List<PhotoModel> modelList = new ArrayList<>();
                for (Object url: list) {
                    PhotoModel model = new PhotoModel();
                    model.setChecked(true);
                    model.setOriginalPath(String.valueOf(url));
                    modelList.add(model);
                }
                // Shows the strip's own item list in an XPopup viewer, starting at the tapped
                // position with the tapped ImageView as the source view and ImageLoader fetching
                // each item; the source-view update callback does nothing.
                new XPopup.Builder(mContext)
                        .asImageViewer(imageView, position, list, new OnSrcViewUpdateListener() {
                            @Override
                            public void onSrcViewUpdate(@NonNull ImageViewerPopupView popupView, int position) {

                            }
                        }, new ImageLoader())
                        .show();
            }

            @Override
            public void onDelClick(int position) {
                uploadImageView.removeData(position);
            }
        });
    }

    private void openAlbum() {
        // Multi-select image gallery with preview, a camera entry, compression, free-style crop
        // and scaling; because compression is on, onActivityResult reads getCompressPath, and the
        // result returns under PictureConfig.CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .compress(true)
                .isCamera(true)
                .freeStyleCropEnabled(true)
                .minimumCompressSize(100)
                .scaleEnabled(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * With images present, the upload chain handles both the dialog and the eventual post
     * asynchronously; a ServiceException thrown synchronously closes the dialog and shows its
     * message.
     */
    private void pubTrend(String content) {
        try {
            List<Object> data = uploadImageView.getData();
            if(!data.isEmpty()) {
                mLoadingDlg.show();
                uploadImages(data);
            } else {
                mLoadingDlg.show();
                if(imgList != null) {
                    imgList.clear();
                }
                // In this branch imgList is either null or just cleared, so the JSON is "null" or
                // "[]" and the post is sent with an empty image string in both cases.
                String imgsJonStr = new Gson().toJson(imgList);
                if(!imgsJonStr.equals("null") && !imgsJonStr.equals("[]")) {
                    sendTrend(content, imgsJonStr);
                } else {
                    sendTrend(content, "");
                }
            }
        } catch (ServiceException e) {
            mLoadingDlg.dismiss();
            ToastUtil.toast(mContext, e.getMsg());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the picker's request code; each selected item contributes its compressed
        // path, and the batch is appended to the strip only when at least one item came back.
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            //这种是多选的做法
            mSelectList = PictureSelector.obtainMultipleResult(data);
            if(mSelectList.size() > 0) {
                ArrayList<String> urls = new ArrayList<>();
                for (LocalMedia localMedia : mSelectList) {
                    urls.add(localMedia.getCompressPath());
                }
                uploadImageView.updateData(urls, true);
            }
        }
    }

    /**
     * Starts the editor with no extras, so the screen opens with empty text and no images.
     */
    public static void toActivity(Context context) {
        Intent intent = new Intent(context, EditTrendActivity.class);
        context.startActivity(intent);
    }

    /**
     * Resets the gathered list and the chain index so that each publish attempt starts from the
     * first image with nothing left over, then asks QiniuService for an upload token using the
     * user's app token.
     */
    private void uploadImages(List<Object> paths) {
        if(imgList == null) {
            imgList = new ArrayList<>();
        } else {
            imgList.clear();
        }
        picNum = 1;
        String token = MyApp.instance.token;
        QiniuService.getInstance().getToken(EditTrendActivity.class.getSimpleName(), token, new DefaultNetCallback(mContext, mLoadingDlg) {
            @Override
            public void successCallback(int code, String msg, String token, long time, String data) {
                super.successCallback(code, msg, token, time, data);
                // Uploads start only on Code_Success; the first path is uploaded here and the
                // remaining ones are chained from the progress handler.
                if(code == NetManager.Code_Success) {
                    // The dialog is shown again here; it is the same dialog that was passed to
                    // DefaultNetCallback.
                    mLoadingDlg.show();
                    // The object key is a timestamp in the pattern shown followed by six random
                    // characters from RandomUtil, built fresh for each image.
                    String newKey = DateTimeUtil.getCurrentTime("yyyyMMddkkmmss") + RandomUtil.getRandomCharAndNum(6);
                    // The data field holds the upload token.
                    uploadImage2Qiniu(data, String.valueOf(paths.get(0)), newKey, paths);
                }
            }
        });
    }


    /**
     * Uploads one file to Qiniu under key with the given token, and its progress handler starts
     * the next file from pics when this one reaches 100%, so images start in list order. With
     * three paths, index 0 starts from the token callback; at its 100%, picNum is 1, so index 1
     * starts and picNum becomes 2; at that upload's 100%, index 2 starts and picNum becomes 3,
     * after which 3 < 3 fails and the chain stops.
     */
    private void uploadImage2Qiniu(String token, String path, String key, List<Object> pics) {
        // Resume recorder for chunked uploads, kept in a "qiniu" folder under the app cache; if
        // its construction throws, the exception is swallowed and recorder stays null for the
        // builder below.
        FileRecorder recorder = null;
        try {
            // path can not be null
            recorder = new FileRecorder(new File(getCacheDir(), "qiniu").getAbsolutePath());
        } catch (Exception e) {
        }
        // Builds the recorder's record key from the upload key, the separator "_._" and the file's
        // absolute path reversed, so records of different files stay apart; for key "K" and file
        // "/a/b.jpg" it yields "K_._gpj.b/a/".
        KeyGenerator keyGen = new KeyGenerator() {
            @Override
            public String gen(String key, File file) {
                String path = key + "_._" + new StringBuffer(file.getAbsolutePath()).reverse();
                return path;
            }
        };
        // Chunks are 256 KiB (262144 bytes) and files above 512 KiB (524288 bytes) use chunked
        // upload; the second recorder call is the one that also supplies keyGen.
        Configuration config = new Configuration.Builder()
                .chunkSize(256 * 1024)  //分片上传时，每片的大小
                .putThreshhold(512 * 1024)  // 启用分片上传阀值
                .connectTimeout(10) // 链接超时
                .responseTimeout(60) // 服务器响应超时
                .recorder(recorder)  // recorder分片上传时，已上传片记录器
                .recorder(recorder, keyGen)  // keyGen 分片上传时，生成标识符，用于片记录器区分是那个文件的上传记录
                .zone(Zone.zone1)  // 设置区域，指定不同区域的上传域名、备用域名、备用IP。
                .build();

        // A new configuration and UploadManager are created for every file in the chain.
        UploadManager uploadManager = new UploadManager(config);
        uploadManager.put(path, key, token, new UpCompletionHandler() {
            /**
             * 上传完成后执行的方法
             * @param respKey 上传成功后qiniu返回的文件名
             * @param rinfo 返回的响应信息
             * @param response 返回的响应信息体
             */
            @Override
            public void complete(String respKey, ResponseInfo rinfo, JSONObject response) {
                // A success response must contain imgH, imgW and key. If one is missing, the
                // upload counts as failed and nothing is posted.
                if (rinfo.isOK()) {
                    Log.i("qiniu", "Upload Success");
                    try {
                        ImageBean imageBean = new ImageBean();
                        int imgH = response.getInt("imgH");
                        int imgW = response.getInt("imgW");
                        // The stored URL is the fixed image host prefix followed by the key
                        // returned in the response.
                        String url = "http://images.example/" + response.getString("key");
                        imageBean.setHeight(imgH);
                        imageBean.setWidth(imgW);
                        imageBean.setUrl(url);
                        imgList.add(imageBean);
                        // The completion that brings imgList up to the strip's item count sends
                        // the post; with three images, the third successful completion sends it,
                        // taking the text from the content field.
                        if(imgList.size() == uploadImageView.getData().size()) {
                            sendTrend(content, new Gson().toJson(imgList));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mLoadingDlg.dismiss();
                        ToastUtil.toast(mContext, "图片上传失败");
                    } catch (ServiceException e) {
                        mLoadingDlg.dismiss();
                        ToastUtil.toast(mContext, e.getMsg());
                    }
                } else {
                    Log.i("qiniu", "Upload Fail");
                    // A failed response only closes the dialog; no ImageBean is added for this
                    // file.
                    mLoadingDlg.dismiss();
                    //如果失败，这里可以把info信息上报自己的服务器，便于后面分析上传错误原因
                }
                // Logs the key, response info and body for both outcomes.
                Log.i("qiniu", respKey + ",\r\n " + rinfo + ",\r\n " + response);
            }
        }, new UploadOptions(null, null, false,
                /**
                 * 上传过程监测，当前文件上传完成后开始上传下一张
                 * @param key 文件名
                 * @param percent 上传进度
                 */
                new UpProgressHandler() {
            // Only a progress value of exactly 1 starts the next file, and picNum advances after
            // that call returns.
            public void progress(String key, double percent) {
                Logger.e( "Upload:" + key + "--Progress:" + percent);
                if(percent == 1 && picNum < pics.size()) {
                    // The next file reuses this upload token and gets its own new key.
                    String newKey = DateTimeUtil.getCurrentTime("yyyyMMddkkmmss") + RandomUtil.getRandomCharAndNum(6);
                    uploadImage2Qiniu(token, String.valueOf(pics.get(picNum)), newKey, pics);
                    picNum++;
                }
            }
        }, null));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onCreate.
        RxBus.getDefault().unregister(this);
    }

    /**
     * Sends the text and the image JSON, or an empty string, through TrendService; whenever
     * successCallback runs, a BusBean with refresh set is posted on RxBus and this screen
     * finishes, without examining code here.
     */
    private void sendTrend(String content, String imgStr) {
        TrendService.getInstance().pubTrend(EditTrendActivity.class.getSimpleName(), mContext,
                MyApp.instance.token,
                content, imgStr, new DefaultNetCallback(mContext, mLoadingDlg) {

                    @Override
                    public void successCallback(int code, String msg, String token, long time, String data) {
                        super.successCallback(code, msg, token, time, data);
                        BusBean busBean = new BusBean();
                        busBean.refresh = true;
                        RxBus.getDefault().post(busBean);
                        finish();
                    }
                });
    }
}
