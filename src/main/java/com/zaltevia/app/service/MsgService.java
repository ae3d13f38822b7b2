/*
 * Message-centre requests: the unread count, a paged list of system messages, and marking one
 * message as read. Each sends the token and uid, plus a page or message id where needed, through
 * NetManager.post and delivers the result to the callback.
 */
package com.zaltevia.app.service;

import com.zaltevia.app.net.NetCallback;
import com.zaltevia.app.net.NetManager;

import java.util.HashMap;
import java.util.Map;

public class MsgService {

    /**
     * This Url_Read is a separate field from OfferService's Url_Read and points to the message
     * path, so the two read calls are not interchangeable.
     */
    final String Url_Get_Red_Count = "https://api.example:8080/cmdb-app/app/msg/v1/getMsgRedCount";
    final String Url_Get_Msg2System = "https://api.example:8080/cmdb-app/app/msg/v1/getMsg2System";
    final String Url_Read = "https://api.example:8080/cmdb-app/app/msg/v1/read";
    private static MsgService instance;

    private MsgService() {

    }

    /**
     * synchronized keeps first-time creation to a single instance across threads.
     */
    public static synchronized MsgService getInstance() {
        if (instance == null) {
            instance = new MsgService();
        }
        return instance;
    }

    /**
     * 未读数，data 为 {"count": UnReadMsgBean}
     */
    public void getMsgRedCount(String msgTag, String token, String uid, NetCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("uid", uid);
        NetManager.getInstance().post(msgTag, Url_Get_Red_Count, params, callback);
    }

    /**
     * 系统消息列表
     */
    public void getMsg2System(String msgTag, String token, String uid, int page, NetCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("uid", uid);
        // page is sent as decimal text.
        params.put("page", String.valueOf(page));
        NetManager.getInstance().post(msgTag, Url_Get_Msg2System, params, callback);
    }

    /**
     * 消息标为已读
     */
    public void read(String msgTag, String token, String uid, int msgId, NetCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("uid", uid);
        // msgId is sent as decimal text, for example 42 becomes "42".
        params.put("msgId", String.valueOf(msgId));
        NetManager.getInstance().post(msgTag, Url_Read, params, callback);
    }
}
