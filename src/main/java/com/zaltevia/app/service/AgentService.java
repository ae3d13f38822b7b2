/*
 * Singleton that wraps the agent profile endpoints. Each method copies its arguments into a
 * form-parameter map under the names the server expects and posts it through NetManager with the
 * given tag, which both labels the request and lets the caller cancel it. Only updateInfo
 * validates its input and calls preRequest first; the other methods post whatever they receive,
 * including null values.
 */
package com.zaltevia.app.service;

import com.zaltevia.app.net.NetCallback;
import com.zaltevia.app.net.NetManager;
import com.zaltevia.app.service.exception.ServiceException;
import com.zaltevia.app.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Agent服务
 * 
 *
 */
public class AgentService{
    /**
     * One endpoint for each method below; the server host and port are fixed here.
     */
    final String Url_Agent_Claim_Entity_Tags = "https://api.example:8080/app-server/app/agent/v1/claimEntityTags";
    final String Url_Agent_Edit_Attr_Tags = "https://api.example:8080/app-server/app/agent/v1/editAttributeTags";
    final String Url_Agent_Release_Entity_Tags = "https://api.example:8080/app-server/app/agent/v1/releaseEntityTag";
    final String Url_Agent_Set_Visiable_Entity_Tags = "https://api.example:8080/app-server/app/agent/v1/setVisiable2EntityTag";
    final String Url_Agent_Update_User_Info = "https://api.example:8080/app-server/app/agent/v1/updateInfo";
    final String Url_Agent_Update_Name = "https://api.example:8080/app-server/app/agent/v1/updateName";
    final String Url_Agent_Update_language = "https://api.example:8080/app-server/app/agent/v1/updateLanguage";
    final String Url_Agent_Update_Passport = "https://api.example:8080/app-server/app/agent/v1/updatePassport";
    final String Url_Agent_Update_Area = "https://api.example:8080/app-server/app/agent/v1/updateArea";
    
	private static AgentService instance;
	
	private AgentService(){
		
	}
	
	/**
	 * Synchronized so that concurrent first calls still create a single instance.
	 */
	public synchronized static AgentService getInstance(){
		if(instance == null){
			instance = new AgentService();
		}
		return instance;
	}
	
	/**
	 * 认领实体标签
	 * @param claimUetags
	 * @param token
	 * @param userId
	 * @param uetIds
	 * @param callback
	 */
	public void claimEntityTags(String claimUetags,String token,String userId,String uetIds,NetCallback callback){
		// The ids go in as a single string under "ids"; any list formatting is the caller's job.
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("userId", userId);
		params.put("ids", uetIds);
		
		NetManager.getInstance().post(claimUetags, Url_Agent_Claim_Entity_Tags, params, callback);
	}
	
	/**
	 * Posts the attribute tags string under "atags"; the first argument is the request tag, not
	 * tag data.
	 */
	public void editAttrTags(String editUetags,String token,String userId,String attrtags,NetCallback callback){
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("userId", userId);
		params.put("atags", attrtags);
		
		NetManager.getInstance().post(editUetags, Url_Agent_Edit_Attr_Tags, params, callback);
	}
	
	/**
	 * Argument order is uetId then userId, the reverse of claimEntityTags, so swapped arguments
	 * still compile but send the wrong ids.
	 */
	public void releaseEntityTag(String releaseUetags,String token,String uetId,String userId,NetCallback callback){
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("userId", userId);
		params.put("uetId", uetId);
		
		NetManager.getInstance().post(releaseUetags, Url_Agent_Release_Entity_Tags, params, callback);
	}
	
	/**
	 * Same parameters as releaseEntityTag, sent to the visibility endpoint; uetTagName is the
	 * request tag.
	 */
	public void setVisiableEntityTag(String uetTagName,String token,String uetId,String userId,NetCallback callback){
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("userId", userId);
		params.put("uetId", uetId);
		
		NetManager.getInstance().post(uetTagName, Url_Agent_Set_Visiable_Entity_Tags, params, callback);
	}
	
	public void updateInfo(String tag,String token,String uid,String userId,int type,String content,NetCallback callback){
		// Types 5 and 6 require content and throw ServiceException with codes 1 and 2, using the
		// height and weight messages. For example, type 5 with content "" throws before anything
		// is sent, while type 3 with empty content is posted as is.
		if(type == 5 && StringUtil.isEmpty(content)){
			throw new ServiceException(1,"身高不能为空！");
		}
		if(type == 6 && StringUtil.isEmpty(content)){
			throw new ServiceException(2,"体重不能为空！");
		}
		// preRequest runs only after validation passes, so a rejected call never triggers it.
		callback.preRequest();
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("userId", userId);
		params.put("uid", uid);
		// type goes over the wire as decimal text, so 5 becomes "5".
		params.put("type", String.valueOf(type));
		params.put("content", content);
		NetManager.getInstance().post(tag, Url_Agent_Update_User_Info, params, callback);
	}
	
	/**
	 * 修改姓名
	 * @param updateNameTag
	 * @param token
	 * @param userId
	 * @param name
	 * @param useNames
	 * @param callback
	 */
	public void updateName(String updateNameTag,String token,String userId,String name,String useNames,NetCallback callback){
		// Posts the current name and the former names as two separate fields.
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("userId", userId);
		params.put("name", name);
		params.put("useNames", useNames);
		
		NetManager.getInstance().post(updateNameTag, Url_Agent_Update_Name, params, callback);
	}
	
	/**
	 * 修改语言
	 * @param updateLag
	 * @param token
	 * @param userId
	 * @param ids
	 * @param callback
	 */
	public void updateLanguage(String updateLag,String token,String userId,String ids,NetCallback callback){
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("userId", userId);
		// The ids string is sent under "languages", not "ids".
		params.put("languages", ids);
		NetManager.getInstance().post(updateLag, Url_Agent_Update_language, params, callback);
	}
	
	/**
	 * 修改护照
	 * @param updatePpTag
	 * @param token
	 * @param userId
	 * @param type
	 * @param expiredDate
	 * @param callback
	 */
	public void updatePassport(String updatePpTag,String token,String userId,int type,String expiredDate,NetCallback callback){
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("userId", userId);
		// The int type is sent as "hasPassport" in decimal text, with the expiry date string under
		// "expireDate".
		params.put("hasPassport", String.valueOf(type));
		params.put("expireDate", expiredDate);
		NetManager.getInstance().post(updatePpTag, Url_Agent_Update_Passport, params, callback);
	}
	
	/**
	 * 修改地区
	 * @param updateArea
	 * @param token
	 * @param userId
	 * @param ids
	 * @param callback
	 */
	public void updateArea(String updateArea,String token,String userId,String ids,NetCallback callback){
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("userId", userId);
		// String.valueOf leaves a non-null ids unchanged but turns null into the text "null".
		params.put("ids", String.valueOf(ids));
		NetManager.getInstance().post(updateArea, Url_Agent_Update_Area, params, callback);
	}
}
