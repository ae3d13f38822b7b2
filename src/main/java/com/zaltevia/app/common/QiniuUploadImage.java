/*
 * Uploads a local file to Qiniu storage in two steps. uploadImage asks the app server, through
 * QiniuService and with the session token, for an upload token. On a success code it builds an
 * object key and passes both to uploadImage2Qiniu. That method sets up a Qiniu UploadManager for
 * chunked uploads whose progress can be recorded in the app cache directory, then reports through
 * the listener given to uploadImage. The class is reached as a single lazily created instance.
 */
package com.zaltevia.app.common;

import android.util.Log;

import com.zaltevia.app.MyApp;
import com.zaltevia.app.module.trend.EditTrendActivity;
import com.zaltevia.app.net.DefaultNetCallback;
import com.zaltevia.app.net.NetManager;
import com.zaltevia.app.service.QiniuService;
import com.zaltevia.app.util.DateTimeUtil;
import com.zaltevia.app.util.RandomUtil;
import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.KeyGenerator;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.persistent.FileRecorder;

import java.io.File;

import org.json.JSONObject;

public class QiniuUploadImage {
    private QiniuUploadImage() {

    }

    private static QiniuUploadImage mInstance;

    public static QiniuUploadImage getInstance() {
        // Double-checked: the lock is taken only while no instance exists yet.
        if (mInstance == null) {
            synchronized (QiniuUploadImage.class) {
                if (mInstance == null) {
                    mInstance = new QiniuUploadImage();
                }
            }
        }
        return mInstance;
    }
    public interface OnUpCompletListener {
        void onComplete(String key, JSONObject response);
    }

    private OnUpCompletListener mCompletListener;

    /**
     * 上传图片到七牛
     *
     * @param filePath
     */
    public void uploadImage(final String filePath,final OnUpCompletListener completListener) {
        // The app session token, used to fetch an upload token; the callback's own token parameter
        // shadows this name.
        String token = MyApp.instance.token;
        QiniuService.getInstance().getToken(EditTrendActivity.class.getSimpleName(), token, new DefaultNetCallback(MyApp.instance) {
            @Override
            public void successCallback(int code, String msg, String token, long time, String data) {
                super.successCallback(code, msg, token, time, data);
                // On any other code nothing is uploaded and the listener is never called.
                if (code == NetManager.Code_Success) {
                    String key_1 = DateTimeUtil.getCurrentTime("yyyyMMddkkmmss");
                    String key_2 = RandomUtil.getRandomCharAndNum(6);
                    // The key is a 14-character timestamp plus 6 random characters, 20 in all. The
                    // "kk" pattern gives hours 1 to 24, so midnight appears as 24.
                    String key_3 = key_1 + key_2;
                    // data holds the upload token returned by the server.
                    uploadImage2Qiniu(data, filePath, key_3, completListener);
                }
            }
        });
    }

    /**
     * 上传图片到七牛服务器
     *
     * @param token
     * @param filePath
     * @param key
     */
    private void uploadImage2Qiniu(String token, String filePath, String key,final OnUpCompletListener completListener) {
        FileRecorder fileRecorder;
        try {
            // If the recorder cannot be created, null is passed on and no chunk progress is
            // recorded.
            fileRecorder = new FileRecorder(MyApp.instance.getCacheDir().getPath());
        } catch (Exception e) {
            fileRecorder = null;
        }
        //修改断点记录文件保存路径
        KeyGenerator keyGen = new KeyGenerator() {
            public String gen(String key, File file) {
                // 这里可以自己命名，但是必须要避免重名，否则断点上传会出现错乱。
                String tmpFilePath = file.getAbsolutePath();
                // Example: key "k" and file "/a/b.jpg" give "k_._gpj.b/a/", so each key and path
                // pair gets its own record.
                String path = key + "_._" + new StringBuffer(tmpFilePath).reverse();
                return path;
            }
        };
        // 设置高级选项
        Configuration config = new Configuration.Builder()
                .chunkSize(256 * 1024)//分片上传时，每片的大小。 默认256K
                .putThreshhold(512 * 1024)// 启用分片上传阀值。默认512K
                .connectTimeout(10)// 链接超时。默认10秒
                .responseTimeout(60)// 服务器响应超时。默认60秒
                .recorder(fileRecorder)// recorder分片上传时，已上传片记录器。默认null
                .recorder(fileRecorder, keyGen)// keyGen 分片上传时，生成标识符，用于片记录器区分是那个文件的上传记录
                .zone(Zone.zone1)// 设置区域，指定不同区域的上传域名、备用域名、备用IP。
                .build();
        // A new UploadManager is built for each upload.
        UploadManager uploadManager = new UploadManager(config);
        uploadManager.put(filePath, key, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // On a failure the listener gets the error answer, or an empty one, without the
                // "key" that callers read, so their JSON error path runs. Exceptions thrown by the
                // listener on success are caught and printed.
                if (info.isOK()) {
                    Log.i("qiniu", "Upload Success");
                    try {
                        if(completListener!=null){
                            completListener.onComplete(key,response);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.i("qiniu", "Upload Fail");
                    //如果失败，这里可以把info信息上报自己的服务器，便于后面分析上传错误原因
                    if(completListener!=null){
                        completListener.onComplete(key,response != null ? response : new JSONObject());
                    }
                }
                // Logged after the listener returns, on both success and failure.
                Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + response);
            }
        }, null);
    }

    /**
     * 设置上传完成监听
     * @param completListener
     */
    public void setCompletListener(OnUpCompletListener completListener) {
        mCompletListener = completListener;
    }
}
