/*
 * Fetches areas one level at a time. getAreas posts the token, a level type and a parent id to the
 * area endpoint through NetManager.post, and the response arrives in the callback.
 */
package com.zaltevia.app.service;

import android.content.Context;

import com.zaltevia.app.net.NetCallback;
import com.zaltevia.app.net.NetManager;

import java.util.HashMap;
import java.util.Map;

public class AreaService {

    final String Url_Get_Areas = "https://api.example:8080/cmdb-app/app/area/v1/getAreas";
    private static AreaService instance;

    private AreaService() {

    }

    /**
     * synchronized keeps first-time creation to a single instance across threads.
     */
    public static synchronized AreaService getInstance() {
        if (instance == null) {
            instance = new AreaService();
        }
        return instance;
    }

    /**
     * 获取地区 type 层级（0 顶级），id 上级地区id（顶级传 0）
     */
    public void getAreas(String msgTag, Context ctx, String token, int type, int id, NetCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("type", String.valueOf(type));
        // Both ints are sent as decimal text, so the top level is requested as type "0" and id
        // "0".
        params.put("id", String.valueOf(id));
        NetManager.getInstance().post(msgTag, Url_Get_Areas, params, callback);
    }
}
