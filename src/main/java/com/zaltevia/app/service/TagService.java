/*
 * Sends tag-related lookups to fixed endpoints through NetManager. Each method builds a new
 * parameter map that begins with the token. Callers receive results only through the NetCallback
 * they pass, together with the tag string given as the first argument. A single instance is
 * created lazily by getInstance and holds no other state.
 */
package com.zaltevia.app.service;

import android.content.Context;

import com.zaltevia.app.net.NetCallback;
import com.zaltevia.app.net.NetManager;

import java.util.HashMap;
import java.util.Map;

public class TagService {

    final String Url_Get_AttributeTags = "https://api.example:8080/cmdb-app/app/tag/v1/getAttributeTags";
    final String Url_Get_EntityTags_Claim = "https://api.example:8080/cmdb-app/app/tag/v1/getEntityTags2Claim";
    final String Url_Get_EntityTags_Msg = "https://api.example:8080/cmdb-app/app/tag/v1/getEntityTags2Msg";
    final String Url_Get_Hot_Job = "https://api.example:8080/cmdb-app/app/tag/v1/getHotPosition";
    private static TagService instance;
    
    private TagService()
    {}

    /**
     * Returns the shared instance and creates it on first use. Creation happens while the lock on
     * TagService.class is held, so only one instance is ever built.
     */
    public static synchronized TagService getInstance()
    {
        synchronized (TagService.class)
        {
            if(instance == null)
            {
                instance = new TagService();
            }
            return instance;
        }
    }
    
    /**
     * Attribute tags need only the token.
     */
    public void getAttributeTags(String tag, Context context, String token, NetCallback callback)
    {
       
        Map<String, String> params = new HashMap<String, String>();

        params.put("token", token);
        
        NetManager.getInstance().post(tag, Url_Get_AttributeTags, params, callback);
    }


    /**
     * The single uid argument is sent under both the uid and userId keys, so the server receives
     * the same value for each.
     */
    public void getEntityTagsCliam(String tag, Context context,String token,String uid, NetCallback callback)
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("uid", uid);
        params.put("userId", uid);
        NetManager.getInstance().post(tag, Url_Get_EntityTags_Claim, params, callback);
    }
    /**
     * The int msgId is sent as decimal text, so 42 goes out as "42".
     */
    public void getEntityTagsMsg(String tag, Context context,String token,int msgId, NetCallback callback)
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("msgId", String.valueOf(msgId));
        NetManager.getInstance().post(tag, Url_Get_EntityTags_Msg, params, callback);
    }

    /**
     * Unlike the other lookups here, this takes no Context and sends only the token.
     */
    public void getHotJob(String msgTag,String token,NetCallback callback)
    {
       
        Map<String, String> params = new HashMap<String, String>();

        params.put("token", token);
        
        NetManager.getInstance().post(msgTag, Url_Get_Hot_Job, params, callback);
    }
}
