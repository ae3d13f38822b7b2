/*
 * Work-invitation requests: fetching project attribute options, sending an invitation, counting
 * unread invitations, listing them by direction and marking one as read. Each method posts a map
 * that begins with the token to one endpoint through NetManager.post and reports through the
 * callback. The singleton accessor here is named getInstince, unlike getInstance in the other
 * services.
 */
package com.zaltevia.app.service;

import com.zaltevia.app.net.NetCallback;
import com.zaltevia.app.net.NetManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 工作邀请
 */
public class OfferService {

    final String Url_Get_Attrs = "https://api.example:8080/cmdb-app/app/offer/v1/getAttrs";
    final String Url_Send_Offer = "https://api.example:8080/cmdb-app/app/offer/v1/sendOffer";
    final String Url_Get_UnRead_Count = "https://api.example:8080/cmdb-app/app/offer/v1/getOfferUnReadCount";
    final String Url_Get_Offers = "https://api.example:8080/cmdb-app/app/offer/v1/getOffers";
    /**
     * Separate field from MsgService's Url_Read and points to the offer path.
     */
    final String Url_Read = "https://api.example:8080/cmdb-app/app/offer/v1/read";
    private static OfferService instance;

    private OfferService() {

    }

    /**
     * synchronized keeps first-time creation to a single instance across threads.
     */
    public static synchronized OfferService getInstince() {
        if (instance == null) {
            instance = new OfferService();
        }
        return instance;
    }

    /**
     * 项目属性
     */
    public void getAttrs(String msgTag, String token, NetCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        NetManager.getInstance().post(msgTag, Url_Get_Attrs, params, callback);
    }

    /**
     * 发送工作邀请 userId 接收人，uid 自己的id，name 项目名称，attrId 项目属性，desc 项目详情，日期 yyyy-MM-dd
     */
    public void sendOffer(String msgTag, String token, String userId, String uid, String name, Integer attrId, String job,
                          String desc, String beginTime, String endTime, NetCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("userId", userId);
        params.put("uid", uid);
        params.put("name", name);
        // attrId is a boxed Integer, so String.valueOf uses the Object overload: 5 becomes "5" and
        // null becomes the text "null".
        params.put("attrId", String.valueOf(attrId));
        params.put("job", job);
        params.put("desc", desc);
        // Dates are forwarded as the caller's text, so they must already be in yyyy-MM-dd form.
        params.put("beginTime", beginTime);
        params.put("endTime", endTime);
        NetManager.getInstance().post(msgTag, Url_Send_Offer, params, callback);
    }

    /**
     * 未读邀请数
     */
    public void getOfferUnReadCount(String msgTag, String token, String uid, NetCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("uid", uid);
        NetManager.getInstance().post(msgTag, Url_Get_UnRead_Count, params, callback);
    }

    /**
     * 邀请列表 type 1 我发出的，2 我收到的，3 代理收到的
     */
    public void getOffers(String msgTag, String token, String uid, String type, int page, NetCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("uid", uid);
        // type is a String here, so the list kind is passed as text, such as "2".
        params.put("type", type);
        params.put("page", String.valueOf(page));
        NetManager.getInstance().post(msgTag, Url_Get_Offers, params, callback);
    }

    /**
     * 邀请标为已读 lid 邀请id
     */
    public void read(String msgTag, String token, String uid, int lid, NetCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("uid", uid);
        params.put("lid", String.valueOf(lid));
        NetManager.getInstance().post(msgTag, Url_Read, params, callback);
    }
}
