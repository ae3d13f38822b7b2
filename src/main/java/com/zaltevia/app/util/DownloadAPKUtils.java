/*
 * Starts an in-app APK update through the appupdate library's DownloadManager when the update
 * response says an update is in progress. It first replaces the response's update log with fixed
 * text. It then builds an UpdateConfiguration and passes it to the manager together with the file
 * name, URL and version data, and finally calls download().
 */
package com.zaltevia.app.util;

import android.content.Context;
import android.graphics.Color;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnButtonClickListener;
import com.azhon.appupdate.manager.DownloadManager;
import com.zaltevia.app.MyApp;
import com.zaltevia.app.R;
import com.zaltevia.app.bean.UpdateBean;

/**
 * 下载、安装APK文件工具类
 */
public class DownloadAPKUtils {

    public static void downloadAPK(final Context context, UpdateBean updateResp) {
        // The log text is replaced before any check, and the later setApkDescription call reads it
        // back from the bean.
        updateResp.setUpdateLog("1.修复一些问题");
        if (updateResp.isIsUpdating()) {
            //获取实例
            DownloadManager manager = DownloadManager.getInstance(context);
            try {
                //配置更新参数
                UpdateConfiguration configuration = new UpdateConfiguration()
                        //下载完成自动跳转安装页面
                        .setJumpInstallPage(true)
                        //显示通知栏
                        .setShowNotification(true)
                        //设置按钮的文字颜色
                        .setDialogButtonTextColor(Color.WHITE)
                        //不强制升级
                        .setForcedUpgrade(false)
                        //实现对话框按钮点击事件
                        .setButtonClickListener(new OnButtonClickListener() {
                            // Button clicks reach this listener, but it does nothing for any id.
                            @Override
                            public void onButtonClick(int id) {
                            }
                        })
                        //开启断点续传下载
                        .setBreakpointDownload(true);

                // The file name comes from the latest version name and code in updateResp.
                // For example, "CMDB_1.0_1.apk".
                manager.setApkName(String.format("CMDB_%s_%s.apk", updateResp.getLatestVersion(), updateResp.getLatestCode()))
                        .setApkUrl(updateResp.getDownloadUrl())
                        .setConfiguration(configuration)
                        .setApkDescription(updateResp.getUpdateLog())
                        .setApkVersionCode(updateResp.getLatestCode())
                        .setApkVersionName(updateResp.getLatestVersion())
                        .setAuthorities(context.getPackageName())
                        .setApkSize("14.3")
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .download();
            } catch (Exception e) {
                // Any failure while configuring or starting the download is only printed, so the
                // caller gets no sign that the update did not start.
                e.printStackTrace();
            }
        }
    }

}
