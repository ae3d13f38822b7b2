/*
 * Loads notices without a login. getNotices posts only the load mode otype and a reference time,
 * with no token in the map.
 */
package com.zaltevia.app.service;

import com.zaltevia.app.net.NetCallback;
import com.zaltevia.app.net.NetManager;

import java.util.HashMap;
import java.util.Map;

public class NoticeService {

    final String Url_Get_Notices = "https://api.example:8080/cmdb-app/app/notice/v1/getNotices";
    private static NoticeService instance;

    private NoticeService() {

    }

    /**
     * synchronized keeps first-time creation to a single instance across threads.
     */
    public static synchronized NoticeService getInstance() {
        if (instance == null) {
            instance = new NoticeService();
        }
        return instance;
    }

    /**
     * 获取通知（无需登录）otype 0 首次加载，time 参照时间
     */
    public void getNotices(String msgTag, int otype, long time, NetCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("otype", String.valueOf(otype));
        // time is a long, so the full value is sent as decimal text without narrowing.
        params.put("time", String.valueOf(time));
        NetManager.getInstance().post(msgTag, Url_Get_Notices, params, callback);
    }
}
