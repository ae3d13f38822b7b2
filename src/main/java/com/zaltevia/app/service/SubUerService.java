/*
 * Sends sub-user requests (get, add, edit, invite, delete) through NetManager, with one fixed
 * endpoint per method. Each method builds a new HashMap that starts with token and uid, adds its
 * own fields, and forwards msgTag and callback to NetManager.post. Results therefore come back
 * only through the callback. The class keeps no state besides its lazily created single instance.
 */
package com.zaltevia.app.service;

import com.zaltevia.app.net.NetCallback;
import com.zaltevia.app.net.NetManager;

import java.util.HashMap;
import java.util.Map;

public class SubUerService {

    /**
     * The single shared instance, created on first use in getInstance.
     */
    private static  SubUerService instance;

    final String Url_Get_Suser = "https://api.example:8080/cmdb-app/app/suser/v1/getSUser";
    final String Url_Add_Suser = "https://api.example:8080/cmdb-app/app/suser/v1/addSUser";
    final String Url_Edit_Suser = "https://api.example:8080/cmdb-app/app/suser/v1/editSUser";
    final String Url_Invite_Suser = "https://api.example:8080/cmdb-app/app/suser/v1/inviteSUser";
    final String Url_Del_Suser = "https://api.example:8080/cmdb-app/app/suser/v1/delSUser";

    private SubUerService(){

    }

    /**
     * Returns the shared instance and creates it only when none exists yet. Because the method is
     * static synchronized, concurrent first calls are serialized and end up sharing one object.
     */
    public static synchronized SubUerService getInstance()
    {
        synchronized (MsgService.class)
        {
            if (instance == null)
            {
                instance = new SubUerService();
            }
            return instance;
        }
    }

    /**
     * Fetches with just token and uid, the two fields every method here sends.
     */
    public void getSuser(String msgTag,String token,String uid, NetCallback callback )
    {
        Map<String, String> params = new HashMap<String, String>();

        params.put("token", token);
        params.put("uid", uid);

        NetManager.getInstance().post(msgTag, Url_Get_Suser, params, callback);
    }

    /**
     * addSuser and editSuser send the same four keys (token, uid, type, name) and differ only in
     * their target URL. A caller switching between them changes nothing but the method name.
     */
    public void addSuser(String msgTag,String token,String uid,String type,String name, NetCallback callback )
    {
        Map<String, String> params = new HashMap<String, String>();

        params.put("token", token);
        params.put("uid", uid);
        params.put("type", type);
        params.put("name", name);

        NetManager.getInstance().post(msgTag, Url_Add_Suser, params, callback);
    }


    public void editSuser(String msgTag,String token,String uid,String type,String name, NetCallback callback )
    {
        Map<String, String> params = new HashMap<String, String>();

        params.put("token", token);
        params.put("uid", uid);
        params.put("type",type);
        params.put("name",name);

        NetManager.getInstance().post(msgTag, Url_Edit_Suser, params, callback);
    }

    /**
     * The invitation carries uetId and phoneNum exactly as given. Nothing here checks their format
     * before posting.
     */
    public void inviteSuser(String msgTag,String token,String uid,String uetId,String phoneNum, NetCallback callback )
    {
        Map<String, String> params = new HashMap<String, String>();

        params.put("token", token);
        params.put("uid", uid);
        params.put("uetId",uetId);
        params.put("phoneNum",phoneNum);

        NetManager.getInstance().post(msgTag, Url_Invite_Suser, params, callback);
    }

    /**
     * Deletion sends only token and uid, like getSuser.
     */
    public void delSuser(String msgTag,String token,String uid, NetCallback callback )
    {
        Map<String, String> params = new HashMap<String, String>();

        params.put("token", token);
        params.put("uid", uid);

        NetManager.getInstance().post(msgTag, Url_Del_Suser, params, callback);
    }
}
