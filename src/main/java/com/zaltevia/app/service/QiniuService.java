/*
 * Requests an upload credential for the Qiniu storage service; getToken posts only the app session
 * token, and the answer arrives through the callback.
 */
package com.zaltevia.app.service;

import com.zaltevia.app.net.NetCallback;
import com.zaltevia.app.net.NetManager;

import java.util.HashMap;
import java.util.Map;

public class QiniuService {

    final String Url_Get_Token = "https://api.example:8080/cmdb-app/app/qiniu/v1/getToken";
    private static QiniuService instance;

    private QiniuService() {

    }

    /**
     * synchronized keeps first-time creation to a single instance across threads.
     */
    public static synchronized QiniuService getInstance() {
        if (instance == null) {
            instance = new QiniuService();
        }
        return instance;
    }

    /**
     * 获取七牛上传凭证，data 即为 token
     */
    public void getToken(String msgTag, String token, NetCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        // The session token sent here is a different value from the upload token returned.
        params.put("token", token);
        NetManager.getInstance().post(msgTag, Url_Get_Token, params, callback);
    }
}
