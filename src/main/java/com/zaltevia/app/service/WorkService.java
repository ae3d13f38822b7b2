/*
 * Builds parameter maps for requests about works, entity tags, invitations and reports, and posts
 * each through the shared NetManager singleton with the caller's tag and callback. Callers get the
 * single WorkService from getInstance and call one method per operation. Each method puts the
 * token first, adds its own fields and posts to one fixed endpoint field. Nothing is returned;
 * responses arrive only through the NetCallback, and no method here validates input or signals the
 * callback before posting.
 */
package com.zaltevia.app.service;

import android.content.Context;

import com.zaltevia.app.net.NetCallback;
import com.zaltevia.app.net.NetManager;

import java.util.HashMap;
import java.util.Map;

public class WorkService {
	private static WorkService instance;

	private WorkService() {
	}

	/**
	 * Synchronized, so concurrent first calls still produce one shared instance; later calls
	 * return the stored one.
	 */
	public static synchronized WorkService getInstance() {
		if (instance == null) {
			instance = new WorkService();
		}
		return instance;
	}

    /**
     * The home and search list endpoints use v2 paths and the rest use v1, so moving a method to
     * another path only means changing its field here.
     */
    final String Url_Get_Works2Home = "https://api.service.example:8080/cmdb-app/app/works/v2/getWorks2Home";
    final String Url_Get_Works = "https://api.service.example:8080/cmdb-app/app/works/v2/getWorks";
    final String Url_Get_Works2User = "https://api.service.example:8080/cmdb-app/app/works/v1/getWorks2User";
    final String Url_Get_Works2UserAtrrTags = "https://api.service.example:8080/cmdb-app/app/works/v1/getWorks2UserAttributeTags";
    final String Url_Get_WorksDetail = "https://api.service.example:8080/cmdb-app/app/works/v1/getWorksDetail";
    final String Url_Invite_User = "https://api.service.example:8080/cmdb-app/app/works/v1/inviteUser";

    final String Url_Release_Entity_Tag = "https://api.service.example:8080/cmdb-app/app/works/v1/releaseEntityTag";
    final String Url_Set_Visiable_2_Entity_Tag = "https://api.service.example:8080/cmdb-app/app/works/v1/setVisiable2EntityTag";
    final String Url_Preview_Resume = "https://api.service.example:8080/cmdb-app/app/works/v1/previewWorksResume";
    final String Url_Report_User = "https://api.service.example:8080/cmdb-app/app/works/v1/reportUser";

    //分享邀请匣友
    final String Url_Invite_WeChat = "https://api.service.example:8080/cmdb-app/app/works/v1/shareInvitePage";

    /*********************************************************************
     *  获取首页作品列表
     *  @param token 登录令牌
    *  @param page 当前页码
    *********************************************************************/
    public void getWorks2Home(String REQUEST_TAG, Context ctx, String token, int page, NetCallback callback) {

        Map<String, String> map = new HashMap<String, String>();
        map.put("token", token);
        // page becomes decimal text, so page 1 is sent as "1".
        map.put("page", String.valueOf(page));

        NetManager.getInstance().post(REQUEST_TAG, Url_Get_Works2Home, map, callback);
    }
    /*********************************************************************
     *  获取搜索的作品列表
     *  @param token 登录令牌
     *  @param attribute 属性搜索
     *  @param type 作品类型搜索：1 电影、2 电视剧、3 综艺
     *  @param page 当前页码
     *  @param area 地区搜索
     *  @param year 年份搜索
     *  @param duration 播出时长
     *  @param boxOffice 票房
     *  @param episode 集数
    *********************************************************************/
    public void getWorks(String REQUEST_TAG, Context ctx, String token, int attribute, int type, int page, int area, int year, int duration, int boxOffice, int episode, NetCallback callback) {

        // All eight int filters are always sent as decimal text, and none can be left out. For
        // example, type 2 and page 3 go out as "2" and "3" alongside whatever area, year and the
        // others hold, zero included.
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", token);
        map.put("attribute", String.valueOf(attribute));
        map.put("type", String.valueOf(type));
        map.put("page", String.valueOf(page));
        map.put("area", String.valueOf(area));
        map.put("year", String.valueOf(year));
        map.put("duration", String.valueOf(duration));
        map.put("boxOffice", String.valueOf(boxOffice));
        map.put("episode", String.valueOf(episode));
        NetManager.getInstance().post(REQUEST_TAG, Url_Get_Works, map, callback);
    }

    /*********************************************************************
     *  获取搜索的个人作品列表
     *  @param token 登录令牌
     *  @param userId 用户ID
     *********************************************************************/
    public void getWorks2User(String REQUEST_TAG, Context ctx, String token, String userId, NetCallback callback) {

        Map<String, String> map = new HashMap<String, String>();
        map.put("token", token);
        // The single userId argument is sent under both userId and uid, so the two keys always
        // carry the same value.
        map.put("userId", userId);
        map.put("uid", userId);

        NetManager.getInstance().post(REQUEST_TAG, Url_Get_Works2User, map, callback);
    }
    /*********************************************************************
     *  获取搜索的个人作品属性列表
     *  @param token 登录令牌
     *  @param userId 用户ID
     *  @param atIds 作品属性所有ID
     *********************************************************************/
    public void getWorks2UserAttrTags(String REQUEST_TAG, Context ctx, String token, String userId, String atIds, NetCallback callback) {

        Map<String, String> map = new HashMap<String, String>();
        map.put("token", token);
        // Same duplicated userId and uid as getWorks2User, plus the atIds string passed through
        // unchanged.
        map.put("atIds", atIds);
        map.put("userId", userId);
        map.put("uid", userId);

        NetManager.getInstance().post(REQUEST_TAG, Url_Get_Works2UserAtrrTags, map, callback);
    }
    /*********************************************************************
     *  预览简历
     *  @param token 登录令牌
     *  @param userId 用户ID
     *  @param atIds 作品属性所有ID
     *********************************************************************/
    public void previewResume(String REQUEST_TAG, Context ctx, String token, String userId, String atIds, NetCallback callback) {

        // Sends exactly the same keys as getWorks2UserAttrTags; only the endpoint differs.
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", token);
        map.put("atIds", atIds);
        map.put("userId", userId);
        map.put("uid", userId);

        NetManager.getInstance().post(REQUEST_TAG, Url_Preview_Resume, map, callback);
    }
    /*********************************************************************
     *  查看某个作品信息
     *  @param token 登录令牌
     *  @param wid 作品ID
     *********************************************************************/
    public void getWorksDetail(String REQUEST_TAG, Context ctx, String token, String wid, NetCallback callback) {

        Map<String, String> map = new HashMap<String, String>();
        // Identifies the work only by wid, sent as given alongside the token.
        map.put("token", token);
        map.put("wid", wid);

        NetManager.getInstance().post(REQUEST_TAG, Url_Get_WorksDetail, map, callback);
    }

    /*********************************************************************
     *  公开信息
     *  @param token 登录令牌
     *  @param uetId 需要公开的词条ID
     *********************************************************************/
    public void setVisiableEntityTag(String REQUEST_TAG, String token, String uetId, NetCallback callback) {

        // Only the token and uetId are sent, with no flag to hide the tag again.
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", token);
        map.put("uetId", uetId);

        NetManager.getInstance().post(REQUEST_TAG, Url_Set_Visiable_2_Entity_Tag, map, callback);
    }
    /*********************************************************************
     *  释放词条
     *  @param token 登录令牌
     *  @param uetId 需要释放的词条ID
     *********************************************************************/
    public void releaseEntityTag(String REQUEST_TAG, String token, String uetId, NetCallback callback) {

        // Same single uetId parameter as setVisiableEntityTag, posted to the release endpoint.
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", token);
        map.put("uetId", uetId);

        NetManager.getInstance().post(REQUEST_TAG, Url_Release_Entity_Tag, map, callback);
    }
    /*********************************************************************
     *  邀请好友
     *  @param token 登录令牌
     *  @param uid 邀请方的ID
     *  @param uetId 邀请的词条ID
     *  @param phoneNum 邀请手机号码
     *********************************************************************/
    public void inviteUser(String REQUEST_TAG, String token, String uid, String uetId,  String phoneNum, NetCallback callback) {

        // phoneNum is sent exactly as given, with no formatting or check.
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", token);
        map.put("uid", uid);
        map.put("uetId", uetId);
        map.put("phoneNum", phoneNum);

        NetManager.getInstance().post(REQUEST_TAG, Url_Invite_User, map, callback);
    }

    /*********************************************************************
     *  举报
     *  @param token 登录令牌
     *  @param type 举报类型 1词条，2假人，3欺凌，4歧视，5不尊重人，6骚扰，7虚假诈骗，8个人攻击，9政治谣言，10偏激排外，11辱骂
     *  @param uetId 被举报的词条ID
     *  @param content 举报内容
     *********************************************************************/
    public void reportUser(String REQUEST_TAG, String token, String uetId, int type,  String content, NetCallback callback) {

        // type becomes decimal text, so 7 is sent as "7"; no range check is made against the
        // listed categories.
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", token);
        map.put("type", String.valueOf(type));
        map.put("uetId", uetId);
        map.put("content", content);

        NetManager.getInstance().post(REQUEST_TAG, Url_Report_User, map, callback);
    }

    /*****************************************************
     *  分享朋友圈，获取邀请页面内容
     *  @param token 登录令牌
     *  @param uid 用户id
     *  @param uetId 被邀请者的词条ID
     *********************************************************************/
    public void shareWeChatInvite(String REQUEST_TAG, String token, String uid, String uetId, NetCallback callback) {

        // Same keys as inviteUser except phoneNum, posted to the share endpoint.
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", token);
        map.put("uid", uid);
        map.put("uetId", uetId);

        NetManager.getInstance().post(REQUEST_TAG, Url_Invite_WeChat, map, callback);
    }


}
