/*
 * Sends trend operations to fixed endpoints through NetManager: listing, detail, like and collect
 * and their cancels, publishing, forwarding, commenting, replying, reporting and deleting. Each
 * method builds a fresh parameter map with the token and its own fields, converts numbers and
 * booleans to text, and hands msgTag and callback to NetManager.post. Responses therefore reach
 * the caller only through the callback. pubTrend and pubDiary first check a required field and
 * throw ServiceException before any request is made. The class keeps no state beyond its lazily
 * created single instance.
 */
package com.zaltevia.app.service;

import android.content.Context;

import com.zaltevia.app.R;
import com.zaltevia.app.net.NetCallback;
import com.zaltevia.app.net.NetManager;
import com.zaltevia.app.service.exception.ServiceException;
import com.zaltevia.app.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class TrendService {

    /**
     * Twenty endpoint addresses. Each one is posted to by exactly one method below.
     */
    final String Url_Get_Trends2Home = "https://api.example:8080/cmdb-app/app/trend/v1/getTrends2Home";
    final String Url_Get_Trends2User = "https://api.example:8080/cmdb-app/app/trend/v1/getTrends2User";
    final String Url_Get_TrendDetail = "https://api.example:8080/cmdb-app/app/trend/v1/getTrendDetail";
    final String Url_Like = "https://api.example:8080/cmdb-app/app/trend/v1/like";
    final String Url_CancelLike = "https://api.example:8080/cmdb-app/app/trend/v1/cancelLike";
    final String Url_Collect = "https://api.example:8080/cmdb-app/app/trend/v1/collect";
    final String Url_CancelCollect = "https://api.example:8080/cmdb-app/app/trend/v1/cancelCollect";
    final String Url_PubTrend = "https://api.example:8080/cmdb-app/app/trend/v1/pubTrend";
    final String Url_PubDiary = "https://api.example:8080/cmdb-app/app/trend/v1/pubDiary";
    final String Url_PubComment = "https://api.example:8080/cmdb-app/app/trend/v1/comment";
    final String Url_DelComment = "https://api.example:8080/cmdb-app/app/trend/v1/delComment";
    final String Url_reportComment = "https://api.example:8080/cmdb-app/app/trend/v1/reportComment";
    final String Url_reportTrend = "https://api.example:8080/cmdb-app/app/trend/v1/report";
    final String Url_delTrend = "https://api.example:8080/cmdb-app/app/trend/v1/del";
    final String Url_replayComment = "https://api.example:8080/cmdb-app/app/trend/v1/reply";
    final String Url_ForwardTrend = "https://api.example:8080/cmdb-app/app/trend/v1/forward";
    final String Url_Get_TrendsComment = "https://api.example:8080/cmdb-app/app/trend/v1/getTrends2Comment";
    final String Url_Get_TrendsLike = "https://api.example:8080/cmdb-app/app/trend/v1/getTrends2Like";
    final String Url_Get_TrendsForward = "https://api.example:8080/cmdb-app/app/trend/v1/getTrends2Forward";
    final String Url_Get_Trends2Follow = "https://api.example:8080/cmdb-app/app/trend/v1/getTrends2Follow";
    /**
     * The single shared instance, assigned only by getInstance.
     */
    private static TrendService instance;
    
    private TrendService()
    {
        
    }

    /**
     * Returns the one shared instance and creates it on the first call. The static synchronized
     * method keeps two threads from creating separate copies.
     */
    public static synchronized TrendService getInstance()
    {
        if(instance == null)
        {
            instance = new TrendService();
        }
        return instance;
    }

    /**
     * otype, ptime and page are sent as decimal text. Because ptime is a long, a value above the
     * int range, such as 3000000000, is kept intact as "3000000000".
     */
    public void  getTrends2Home(String msgTag, String token, int otype, long ptime, int page, NetCallback callback)
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("page",String.valueOf(page));
        params.put("otype",String.valueOf(otype));
        params.put("ptime",String.valueOf(ptime));
        NetManager.getInstance().post(msgTag, Url_Get_Trends2Home, params, callback);
    }

    /**
     * userId is sent twice, under the userId and uid keys, with the same value. page and type
     * become decimal text.
     */
    public void  getTrends2User(String msgTag,String token,String userId,int page,int type,NetCallback callback)
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("userId", userId);
        params.put("uid", userId);
        params.put("page",String.valueOf(page));
        params.put("type",String.valueOf(type));
        NetManager.getInstance().post(msgTag, Url_Get_Trends2User, params, callback);
    }

    /**
     * 获取动态详情
     * @param msgTag
     * @param token
     * @param tid
     * @param callback
     */
    public void getTrendDetail(String msgTag,String token,String tid,NetCallback callback){
        // Detail lookup sends only token and the trend id.
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("tid", tid);
        NetManager.getInstance().post(msgTag, Url_Get_TrendDetail, params, callback);
    }

    /**
     * like and cancelLike send identical parameters and differ only in URL, as do collect and
     * cancelCollect below.
     */
    public void like(String msgTag,String token,String tid,NetCallback callback)
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("tid", tid);
        NetManager.getInstance().post(msgTag, Url_Like, params, callback);
    }

    public void cancelLike(String msgTag,String token,String tid,NetCallback callback)
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("tid", tid);
        NetManager.getInstance().post(msgTag, Url_CancelLike, params, callback);
    }

    /**
     * Collect posts the same token and tid pair as like, but to the collect endpoint.
     */
    public void collect(String msgTag,String token,String tid,NetCallback callback)
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("tid", tid);
        NetManager.getInstance().post(msgTag, Url_Collect, params, callback);
    }

    public void cancelCollect(String msgTag,String token,String tid,NetCallback callback)
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("tid", tid);
        NetManager.getInstance().post(msgTag, Url_CancelCollect, params, callback);
    }

    /**
     * 发送动态
     * @param msgTag
     * @param context
     * @param token
     * @param content
     * @param imgs
     * @param callback
     */
    public void pubTrend(String msgTag,Context context,String token,String content,String imgs,NetCallback callback){
        // When StringUtil.isEmpty reports the content as empty, a ServiceException with code 1 is
        // thrown before any map is built, so no request is sent. Its message is the
        // msg_param_is_empty resource, formatted with the field label.
        if(StringUtil.isEmpty(content)) {
            throw new ServiceException(1,context.getResources().getString(R.string.msg_param_is_empty,"动态内容"));
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("content", content);
        // imgs is optional. When it is null the key is left out entirely instead of being sent.
        if(imgs!=null )
            params.put("imgs", imgs);
        NetManager.getInstance().post(msgTag, Url_PubTrend, params, callback);
    }

    public void pubDiary(String msgTag,Context context,String token,String title,String content,NetCallback callback){
        // Only the title is required here. It is checked the same way as pubTrend's content and
        // raises code 1. The content is put without any check.
        if(StringUtil.isEmpty(title)) {
            throw new ServiceException(1,context.getResources().getString(R.string.msg_param_is_empty,"日记标题"));
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("title", title);
        params.put("content", content);
        NetManager.getInstance().post(msgTag, Url_PubDiary, params, callback);
    }


    /**
     * 转发动态
     * @param msgTag
     * @param context
     * @param token
     * @param content
     * @param tid
     * @param isComment
     * @param callback
     */
    public void forwardTrend(String msgTag,Context context,String token,String content,String tid,boolean isComment,NetCallback callback){
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("content", content);
        params.put("tid", tid);
        // The boolean becomes "1" for true and "0" for false, so forwarding with isComment true
        // sends isComment=1.
        params.put("isComment", String.valueOf(isComment?1:0));
        NetManager.getInstance().post(msgTag, Url_ForwardTrend, params, callback);
    }

    public void pubComment(String msgTag,String token,String tid,int isForward,String content,NetCallback callback)
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("tid", tid);
        params.put("token", token);
        // Unlike forwardTrend, the caller supplies isForward as an int, and it is passed through
        // as its decimal text without being limited to 0 or 1.
        params.put("isForward", String.valueOf(isForward));
        params.put("content", content);
        NetManager.getInstance().post(msgTag, Url_PubComment, params, callback);
    }

    /**
     * delComment, reportComment, reportTrend and delTrend take the id before the token, which is a
     * different argument order from the methods above. Callers must match each signature, because
     * swapping two Strings still compiles.
     */
    public void delComment(String msgTag,String cid,String token,NetCallback callback)
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("cid", cid);
        params.put("token", token);
        NetManager.getInstance().post(msgTag, Url_DelComment, params, callback);
    }

    /**
     * Sends the comment id and toUid as given, together with the token.
     */
    public void reportComment(String msgTag,String cid,String toUid,String token,NetCallback callback)
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("cid", cid);
        params.put("toUid", toUid);
        params.put("token", token);
        NetManager.getInstance().post(msgTag, Url_reportComment, params, callback);
    }

    /**
     * Same shape as reportComment, with the trend id under tid in place of cid.
     */
    public void reportTrend(String msgTag,String tid,String toUid,String token,NetCallback callback)
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("tid", tid);
        params.put("toUid", toUid);
        params.put("token", token);
        NetManager.getInstance().post(msgTag, Url_reportTrend, params, callback);
    }

    public void delTrend(String msgTag,String tid,String token,NetCallback callback)
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("tid", tid);
        params.put("token", token);
        NetManager.getInstance().post(msgTag, Url_delTrend, params, callback);
    }

    /**
     * Replies are keyed by commentId, not by the cid key that delComment and reportComment use.
     */
    public void repalyComment(String msgTag,String token,String commentId,String content,NetCallback callback)
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("commentId", commentId);
        params.put("token", token);
        params.put("content", content);
        NetManager.getInstance().post(msgTag, Url_replayComment, params, callback);
    }
    /**
     * getTrendsComment, getTrendsLike, getTrendsForward and getTrends2Follow share one shape:
     * userId, token, and page as decimal text. They differ only in endpoint.
     */
    public void getTrendsComment(String msgTag,String token,String userId,int page,NetCallback callback)
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId",userId);
        params.put("token", token);
        params.put("page",String.valueOf(page));
        NetManager.getInstance().post(msgTag, Url_Get_TrendsComment, params, callback);
    }

    public void getTrendsLike(String msgTag,String token,String userId,int page,NetCallback callback)
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId",userId);
        params.put("token", token);
        params.put("page",String.valueOf(page));
        NetManager.getInstance().post(msgTag, Url_Get_TrendsLike, params, callback);
    }

    public void getTrendsForward(String msgTag,String token,String userId,int page,NetCallback callback)
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId",userId);
        params.put("token", token);
        params.put("page",String.valueOf(page));
        NetManager.getInstance().post(msgTag, Url_Get_TrendsForward, params, callback);
    }

    /**
     * Follow listing sends the same three keys as the other per-user listings, so page 1 goes out
     * as "1".
     */
    public void getTrends2Follow(String msgTag,String token,String userId,int page,NetCallback callback)
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId",userId);
        params.put("token", token);
        params.put("page",String.valueOf(page));
        NetManager.getInstance().post(msgTag, Url_Get_Trends2Follow, params, callback);
    }
}
