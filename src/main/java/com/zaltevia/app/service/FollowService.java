/*
 * Follows and unfollows a user. Both methods post the token and the target uid through
 * NetManager.post and differ only in endpoint.
 */
package com.zaltevia.app.service;

import com.zaltevia.app.net.NetCallback;
import com.zaltevia.app.net.NetManager;

import java.util.HashMap;
import java.util.Map;

public class FollowService {

    final String Url_Follow = "https://api.example:8080/cmdb-app/app/follow/v1/follow";
    final String Url_Cancel_Follow = "https://api.example:8080/cmdb-app/app/follow/v1/cancelFollow";
    private static FollowService instance;

    private FollowService() {

    }

    /**
     * synchronized keeps first-time creation to a single instance across threads.
     */
    public static synchronized FollowService getInstance() {
        if (instance == null) {
            instance = new FollowService();
        }
        return instance;
    }

    /**
     * 关注 uid 被关注的用户
     */
    public void follow(String msgTag, String token, String uid, NetCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("uid", uid);
        NetManager.getInstance().post(msgTag, Url_Follow, params, callback);
    }

    /**
     * 取消关注
     */
    public void cancleFollow(String msgTag, String token, String uid, NetCallback callback) {
        // Same fields as follow; only the endpoint decides whether the follow is added or removed.
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("uid", uid);
        NetManager.getInstance().post(msgTag, Url_Cancel_Follow, params, callback);
    }
}
