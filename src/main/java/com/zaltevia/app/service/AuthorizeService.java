/*
 * Wraps the authorization endpoints: checking, granting, releasing and giving up a permission,
 * listing the users who can be granted or have granted access, and accepting or rejecting a grant.
 * Each method posts a map that begins with the token to one endpoint through NetManager.post and
 * reports only through the callback. type is a String in getAuthorize, release and authorizes but
 * an int in delAuth, which converts it with String.valueOf; in both cases the server receives the
 * same decimal text.
 */
package com.zaltevia.app.service;

import com.zaltevia.app.net.NetCallback;
import com.zaltevia.app.net.NetManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 授权（代理）type 权限：1 作品管理，2 资料管理，4 工作邀请
 */
public class AuthorizeService {

    /**
     * Endpoint constants; each public method below posts to exactly one of them.
     */
    final String Url_Get_Authorize = "https://api.example:8080/cmdb-app/app/authorize/v1/getAuthorize";
    final String Url_Release = "https://api.example:8080/cmdb-app/app/authorize/v1/release";
    final String Url_Get_Auth_Users = "https://api.example:8080/cmdb-app/app/authorize/v1/getAuthUsers";
    final String Url_Authorizes = "https://api.example:8080/cmdb-app/app/authorize/v1/authorizes";
    final String Url_Agree_Auth = "https://api.example:8080/cmdb-app/app/authorize/v1/agreeAuth";
    final String Url_Disgree_Auth = "https://api.example:8080/cmdb-app/app/authorize/v1/disgreeAuth";
    final String Url_Get_User2Auth = "https://api.example:8080/cmdb-app/app/authorize/v1/getUser2Auth";
    final String Url_Del_Auth = "https://api.example:8080/cmdb-app/app/authorize/v1/delAuth";
    private static AuthorizeService instance;

    private AuthorizeService() {

    }

    /**
     * synchronized keeps first-time creation to a single instance across threads.
     */
    public static synchronized AuthorizeService getInstance() {
        if (instance == null) {
            instance = new AuthorizeService();
        }
        return instance;
    }

    /**
     * 某项权限的授权情况 uid 自己的id
     */
    public void getAuthorize(String msgTag, String token, String type, String uid, NetCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        // type is forwarded unchanged, so the caller must supply the permission code as text, such
        // as "2".
        params.put("type", type);
        params.put("uid", uid);
        NetManager.getInstance().post(msgTag, Url_Get_Authorize, params, callback);
    }

    /**
     * 解除某项权限的授权
     */
    public void release(String msgTag, String token, String type, NetCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("type", type);
        // Only token and type are sent here; no uid is included.
        NetManager.getInstance().post(msgTag, Url_Release, params, callback);
    }

    /**
     * 可授权的用户
     */
    public void getAuthUsers(String msgTag, String token, String uid, NetCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("uid", uid);
        NetManager.getInstance().post(msgTag, Url_Get_Auth_Users, params, callback);
    }

    /**
     * 授权给 uid
     */
    public void authorizes(String msgTag, String token, String uid, String type, NetCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("uid", uid);
        params.put("type", type);
        NetManager.getInstance().post(msgTag, Url_Authorizes, params, callback);
    }

    /**
     * 同意授权 authId 系统消息id
     */
    public void agreeAuth(String msgTag, String token, String uid, int authId, NetCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("uid", uid);
        // authId is sent as decimal text; agreeAuth and disgreeAuth send identical fields and
        // differ only in endpoint.
        params.put("authId", String.valueOf(authId));
        NetManager.getInstance().post(msgTag, Url_Agree_Auth, params, callback);
    }

    /**
     * 拒绝授权
     */
    public void disgreeAuth(String msgTag, String token, String uid, int authId, NetCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("uid", uid);
        params.put("authId", String.valueOf(authId));
        NetManager.getInstance().post(msgTag, Url_Disgree_Auth, params, callback);
    }

    /**
     * 授权给我的用户
     */
    public void getUser2Auth(String msgTag, String token, String uid, NetCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("uid", uid);
        NetManager.getInstance().post(msgTag, Url_Get_User2Auth, params, callback);
    }

    /**
     * 放弃 principalUid 授予我的某项权限
     */
    public void delAuth(String msgTag, String token, String uid, String principalUid, int type, NetCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("uid", uid);
        params.put("principalUid", principalUid);
        // type is an int here, and String.valueOf gives the same text the String overloads expect,
        // for example 4 becomes "4".
        params.put("type", String.valueOf(type));
        NetManager.getInstance().post(msgTag, Url_Del_Auth, params, callback);
    }
}
