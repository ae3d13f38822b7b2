/*
 * Shares a link by copying it to the clipboard and opening the system chooser with the title,
 * description and link as plain text. The class is a lazily created singleton that stores an app
 * id. The scene only picks the chooser caption. A separate method opens an HTTP GET stream for an
 * image address.
 */
package com.zaltevia.app.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.zaltevia.app.MyApp;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sharing to WeChat without its SDK: the link is copied to the clipboard and handed to the
 * system share sheet, from which the user picks WeChat (or any other app).
 */
public class WxShareUtil {

    /** scene 0: 聊天, 1: 朋友圈 */
    private static final int SCENE_TIMELINE = 1;

    private static WxShareUtil sInstance;
    private String mAppId;

    public static synchronized WxShareUtil getInstance() {
        if (sInstance == null) {
            sInstance = new WxShareUtil();
        }
        return sInstance;
    }

    public void regToWeiXin(String appId) {
        mAppId = appId;
    }

    public void shareUrlToWx(String url, String title, String description, String imageUrl, int scene) {
        // Uses the application instance held by MyApp rather than an activity, which is why the
        // chooser is started in a new task.
        Context context = MyApp.instance;
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // The title becomes the clip label; the clip itself holds only the link.
            clipboard.setPrimaryClip(ClipData.newPlainText(title, url));
        }
        StringBuilder text = new StringBuilder();
        if (title != null) {
            text.append(title).append('\n');
        }
        if (description != null) {
            text.append(description).append('\n');
        }
        // Example: title "A", a null description and link L give the text "A\nL".
        text.append(url);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        // Any scene value other than 1 gets the chat caption.
        Intent chooser = Intent.createChooser(intent, scene == SCENE_TIMELINE ? "分享到朋友圈" : "分享给微信好友");
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(chooser);
        } catch (Exception e) {
            // When the chooser cannot start, the link copied above can still be pasted by hand.
            ToastUtil.toast(context, "链接已复制");
        }
    }

    /**
     * 打开图片地址的输入流（调用方负责解码与关闭）
     */
    public InputStream getImageStream(String path) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        conn.setRequestMethod("GET");
        // Any status other than 200 becomes an IOException carrying the code, and no stream is
        // returned.
        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP " + conn.getResponseCode());
        }
        return conn.getInputStream();
    }
}
