/*
 * Fetches one page of recommended users. getRelatedUserInfo posts the token, the caller's uid and
 * a page number through NetManager.post, with results in the callback.
 */
package com.zaltevia.app.service;

import com.zaltevia.app.net.NetCallback;
import com.zaltevia.app.net.NetManager;

import java.util.HashMap;
import java.util.Map;

public class RelatedUserService {

    final String Url_Get_Related_User = "https://api.example:8080/cmdb-app/app/relatedUser/v1/getRelatedUserInfo";
    private static RelatedUserService instance;

    private RelatedUserService() {

    }

    /**
     * synchronized keeps first-time creation to a single instance across threads.
     */
    public static synchronized RelatedUserService getInstance() {
        if (instance == null) {
            instance = new RelatedUserService();
        }
        return instance;
    }

    /**
     * 推荐影人 uid 自己的id
     */
    public void getRelatedUserInfo(String msgTag, String token, String uid, int page, NetCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("uid", uid);
        // page is sent as decimal text.
        params.put("page", String.valueOf(page));
        NetManager.getInstance().post(msgTag, Url_Get_Related_User, params, callback);
    }
}
