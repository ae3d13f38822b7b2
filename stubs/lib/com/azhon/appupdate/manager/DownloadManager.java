// Stand-in for AppUpdate's DownloadManager: download() shows an update dialog when the offered
// version is newer than the installed one; "升级" downloads the APK from the URL into the app's
// external cache dir (the cache dir if there is none) as apkName, through "<apkName>.tmp" that is
// renamed when complete, then opens the install page if configured.
package com.azhon.appupdate.manager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnButtonClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadManager {
    private static final String TAG = "AppUpdate";
    private static DownloadManager instance;

    private Context context;
    private String apkName;
    private String apkUrl;
    private String apkDescription = "";
    private int apkVersionCode = Integer.MAX_VALUE;
    private String apkVersionName = "";
    private String authorities;
    private String apkSize = "";
    private int smallIcon;
    private UpdateConfiguration configuration = new UpdateConfiguration();

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager();
        }
        instance.context = context;
        return instance;
    }

    public DownloadManager setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public DownloadManager setConfiguration(UpdateConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    public DownloadManager setApkDescription(String apkDescription) {
        this.apkDescription = apkDescription;
        return this;
    }

    public DownloadManager setApkVersionCode(int apkVersionCode) {
        this.apkVersionCode = apkVersionCode;
        return this;
    }

    public DownloadManager setApkVersionName(String apkVersionName) {
        this.apkVersionName = apkVersionName;
        return this;
    }

    public DownloadManager setAuthorities(String authorities) {
        this.authorities = authorities;
        return this;
    }

    public DownloadManager setApkSize(String apkSize) {
        this.apkSize = apkSize;
        return this;
    }

    // Icon of the progress notification, which the stand-in does not show.
    public DownloadManager setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }

    /** Where the finished APK is written. */
    public File getApkFile() {
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        return new File(dir, apkName);
    }

    public void download() {
        if (TextUtils.isEmpty(apkUrl) || TextUtils.isEmpty(apkName) || !apkName.endsWith(".apk")) {
            Log.e(TAG, "apkUrl and an apkName ending in .apk are required");
            return;
        }
        try {
            int installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            if (apkVersionCode <= installed) {
                Log.i(TAG, "already the newest version");
                return;
            }
        } catch (Exception e) {
            Log.e(TAG, "cannot read the installed version", e);
        }
        final OnButtonClickListener listener = configuration.getButtonClickListener();
        AlertDialog.Builder dialog = new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + apkVersionName)
                .setMessage("新版本大小：" + apkSize + "M\n\n" + apkDescription)
                .setCancelable(!configuration.isForcedUpgrade())
                .setPositiveButton("升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            listener.onButtonClick(OnButtonClickListener.UPDATE);
                        }
                        startDownload();
                    }
                });
        if (!configuration.isForcedUpgrade()) {
            dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (listener != null) {
                        listener.onButtonClick(OnButtonClickListener.CANCEL);
                    }
                }
            });
        }
        dialog.show();
    }

    private void startDownload() {
        final File apk = getApkFile();
        final String url = apkUrl;
        final boolean resume = configuration.isBreakpointDownload();
        // The download runs on a plain background thread rather than in the library's download
        // Service, so no component keeps it alive and a failure is only logged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File tmp = new File(apk.getPath() + ".tmp");
                HttpURLConnection conn = null;
                try {
                    apk.getParentFile().mkdirs();
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(30000);
                    conn.setReadTimeout(30000);
                    if (resume && tmp.length() > 0) {
                        conn.setRequestProperty("Range", "bytes=" + tmp.length() + "-");
                    }
                    int code = conn.getResponseCode();
                    if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                        throw new java.io.IOException("HTTP " + code + " for " + url);
                    }
                    try (InputStream in = conn.getInputStream();
                         OutputStream out = new FileOutputStream(tmp, code == HttpURLConnection.HTTP_PARTIAL)) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) > 0) {
                            out.write(buf, 0, n);
                        }
                    }
                    apk.delete();
                    if (!tmp.renameTo(apk)) {
                        throw new java.io.IOException("cannot rename " + tmp);
                    }
                    if (configuration.isJumpInstallPage()) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                install(apk);
                            }
                        });
                    }
                } catch (Exception e) {
                    Log.e(TAG, "download failed", e);
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        try {
            uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? FileProvider.getUriForFile(context, authorities, apk) : Uri.fromFile(apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } catch (RuntimeException e) {
            // No file provider (with a path for the cache dir) is declared for these authorities.
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
