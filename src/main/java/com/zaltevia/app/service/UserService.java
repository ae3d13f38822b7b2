/*
 * Builds parameter maps for user-account requests and passes each one to the shared NetManager
 * singleton's post method, along with the caller's request tag and NetCallback. Callers get the
 * single UserService from getInstance and then call one method per operation. Each method puts the
 * login token under the key token, adds its own fields, and posts to one fixed endpoint held in an
 * instance field. Nothing is returned; results reach the caller only through the callback. Only
 * updateInfo checks its input before posting, and only it signals the callback beforehand.
 */
package com.zaltevia.app.service;

import android.content.Context;

import com.zaltevia.app.net.NetCallback;
import com.zaltevia.app.net.NetManager;
import com.zaltevia.app.service.exception.ServiceException;
import com.zaltevia.app.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Apart from the lazily created singleton it holds no mutable state, so every caller shares the
 * same endpoint fields.
 */
public class UserService {
	/**
	 * Stays null until the first getInstance call, and this class never resets it afterwards.
	 */
	private static UserService instance;

	/**
	 * Private, so outside code can only get an instance through getInstance.
	 */
	private UserService() {
	}

	/**
	 * Synchronized on the class, so two threads making the first call at the same time cannot each
	 * build their own instance. Every later call still takes the lock but just returns the stored
	 * instance.
	 */
	public static synchronized UserService getInstance() {
		if (instance == null) {
			instance = new UserService();
		}
		return instance;
	}

	/**
	 * These endpoints are instance fields, but only one instance exists, so every caller posts to
	 * the same strings and changing a path here changes it for all of them.
	 */
	final String Url_Get_User_Info =  "https://api.service.example:8080/cmdb-app/app/user/v1/getInfo";
	final String Url_Update_Info = "https://api.service.example:8080/cmdb-app/app/user/v1/updateInfo";
	final String Url_Update_Name =  "https://api.service.example:8080/cmdb-app/app/user/v1/updateName";
	final String Url_Update_Language =  "https://api.service.example:8080/cmdb-app/app/user/v1/updateLanguage";
	final String Url_Update_Passport =  "https://api.service.example:8080/cmdb-app/app/user/v1/updatePassport";
	final String Url_Update_Area =  "https://api.service.example:8080/cmdb-app/app/user/v1/updateArea";
	final String Url_Get_Nations =  "https://api.service.example:8080/cmdb-app/app/user/v1/getNations";
	final String Url_Get_Languages =  "https://api.service.example:8080/cmdb-app/app/user/v1/getLanguages";
	final String Url_Get_Follow =  "https://api.service.example:8080/cmdb-app/app/user/v1/getFollows";
	final String Url_Get_Fans =  "https://api.service.example:8080/cmdb-app/app/user/v1/getFans";
	final String Url_Get_Friends =  "https://api.service.example:8080/cmdb-app/app/user/v1/getFriends";
	final String Url_Get_Cooperative =  "https://api.service.example:8080/cmdb-app/app/user/v1/getUsers2Cooperative";
	final String Url_Set_Hide =  "https://api.service.example:8080/cmdb-app/app/user/v1/setHide";
	final String Url_Set_Black =  "https://api.service.example:8080/cmdb-app/app/user/v1/setBlack";
	final String Url_Set_Report =  "https://api.service.example:8080/cmdb-app/app/user/v1/report";
	final String Url_Edit_Attr_Tags =  "https://api.service.example:8080/cmdb-app/app/user/v1/editAttributeTags";
	final String Url_Claim_Tags =  "https://api.service.example:8080/cmdb-app/app/user/v1/claimEntityTags";
	final String Url_Get_Privacy =  "https://api.service.example:8080/cmdb-app/app/user/v1/getPrivacy";
	final String Url_Set_Privacy =  "https://api.service.example:8080/cmdb-app/app/user/v1/setPrivacy";
	final String Url_Get_Hides =  "https://api.service.example:8080/cmdb-app/app/user/v1/getHides";
	final String Url_Get_Blacks =  "https://api.service.example:8080/cmdb-app/app/user/v1/getBlacks";
	final String Url_Add_Friend =  "https://api.service.example:8080/cmdb-app/app/user/v1/addFriend";


	/****************************************************
	 * 更新用户信息
	 * 
	 * token 登录令牌 type 修改信息的类型：1 昵称，2 常用名，3 常用语言，4 是否有护照，5 身高，6 体重，content
	 * 修改的内容，如果是有护照则传1/0，否则传具体值
	 ****************************************************/
	public void updateInfo(String REQUEST_TAG, final Context ctx, String token, int type,
						   String content, final NetCallback callback) {
		// The check runs before preRequest, so a rejected call throws ServiceException to the
		// caller and the callback hears nothing. Type 5 with content that StringUtil.isEmpty
		// reports as empty throws code 1, while types 1 to 4 pass content through unchecked.
		if (type == 5 && StringUtil.isEmpty(content)) {
			throw new ServiceException(1, "身高不能为空！");
		}
		// Same emptiness check for type 6, but with code 2, so a caller catching the exception can
		// tell height from weight by its code.
		if (type == 6 && StringUtil.isEmpty(content)) {
			throw new ServiceException(2, "体重不能为空！");
		}

		// Runs only after both checks pass and before NetManager is called; the other methods in
		// this class go straight to post without it.
		callback.preRequest();

		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		// The int is concatenated into decimal text, so type 3 is sent as "3".
		map.put("type", type + "");
		map.put("content", content);

		NetManager.getInstance().post(REQUEST_TAG, Url_Update_Info, map, callback);
	}

	/****************************************************
	 * 修改常用名
	 ****************************************************/
	public void updateName(String REQUEST_TAG, Context ctx, String token, String name, String useNames, NetCallback callback) {

		// The display name and the useNames value go out in one request; a null argument is stored
		// as a null map value rather than being left out.
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("name", name);
		map.put("useNames", useNames);
		NetManager.getInstance().post(REQUEST_TAG, Url_Update_Name, map, callback);
	}

	/****************************************************
	 * 修改常用语言
	 ****************************************************/
	public void updateLanguage(String REQUEST_TAG, Context ctx, String token, String languages, NetCallback callback) {

		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		// Languages travel as one string, so any joining or ordering of several languages is up to
		// the caller.
		map.put("languages", languages);
		NetManager.getInstance().post(REQUEST_TAG, Url_Update_Language, map, callback);
	}

	/****************************************************
	 * 修改护照信息 hasPassport 是否有护照 1 or 0 expireDate 护照有效期
	 ****************************************************/
	public void updatePassport(String REQUEST_TAG, Context ctx, String token, int hasPassport, String expireDate,
			NetCallback callback) {

		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		// Sent as decimal text, so 1 becomes "1"; there is no range check, so any int reaches the
		// server unchanged.
		map.put("hasPassport", String.valueOf(hasPassport));
		map.put("expireDate", expireDate);
		NetManager.getInstance().post(REQUEST_TAG, Url_Update_Passport, map, callback);

	}

	/****************************************************
	 * 修改常驻地 ids 常驻地 Id（国家、省份、城市，至少传一个），多个的话用逗号分开，按序排列
	 ****************************************************/
	public void updateArea(String REQUEST_TAG, Context ctx, String token, String ids,
			NetCallback callback) {

		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		// For a non-null ids, String.valueOf returns the same text; a null ids becomes the
		// four-character text null instead of a null map value.
		map.put("ids", String.valueOf(ids));
		NetManager.getInstance().post(REQUEST_TAG, Url_Update_Area, map, callback);
	}

	/****************************************************
	 * 
	 * 获取用户信息 uid 该参数为非必选参数，如果传递该参数表示查看其他用户
	 ****************************************************/
	public void getUserInfo(String REQUEST_TAG, String token, String uid, NetCallback callback) {

		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		// The uid key is added only when uid is non-null, so null leaves the key out entirely,
		// while an empty string is still sent as uid.
		if (uid != null) {
			map.put("uid", uid);
		}
		NetManager.getInstance().post(REQUEST_TAG, Url_Get_User_Info, map, callback);
	}

	/****************************************************
	 * 获取国家名称
	 ****************************************************/
	public void getNations(String REQUEST_TAG, Context ctx, String token, NetCallback callback) {
		// Sends only the token; it has the same shape as getLanguages and differs only in
		// endpoint.
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		NetManager.getInstance().post(REQUEST_TAG, Url_Get_Nations, map, callback);
	}

	/****************************************************
	 * 获取常用语言列表
	 ****************************************************/
	public void getLanguages(String REQUEST_TAG, Context ctx, String token, NetCallback callback) {

		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		NetManager.getInstance().post(REQUEST_TAG, Url_Get_Languages, map, callback);
	}

	/****************************************************
	 * 获取关注的用户 uid 用户ID userId 查看用户的id
	 ****************************************************/
	public void getFollows(String REQUEST_TAG, int page, String token, String uid, String userId, NetCallback callback) {
		// The page int becomes decimal text, so page 2 is sent as "2". uid and userId go under
		// separate keys, and a null one is stored as a null value rather than skipped as
		// getUserInfo does.
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("page", String.valueOf(page));
		map.put("uid", uid);
		map.put("userId", userId);

		NetManager.getInstance().post(REQUEST_TAG, Url_Get_Follow, map, callback);
	}

	/****************************************************
	 * 获取粉丝列表
	 ****************************************************/
	public void getFans(String REQUEST_TAG, int page, String token, String uid, String userId, NetCallback callback) {

		// Same four keys and page conversion as getFollows; only the endpoint differs.
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("page", String.valueOf(page));
		map.put("uid", uid);
		map.put("userId", userId);
		NetManager.getInstance().post(REQUEST_TAG, Url_Get_Fans, map, callback);
	}

	/****************************************************
	 * 获取匣友列表
	 ****************************************************/
	public void getFrends(String REQUEST_TAG, int page, String token, String uid, String userId, NetCallback callback) {
		// Same keys and page conversion as getFollows and getFans, posted to the friends endpoint.
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("page", String.valueOf(page));
		map.put("uid", uid);
		map.put("userId", userId);
		NetManager.getInstance().post(REQUEST_TAG, Url_Get_Friends, map, callback);
	}

	/****************************************************
	 * 获取是否跟指定用户有合作关系的用户列表
	 ****************************************************/
	public void getCooperative(String REQUEST_TAG, int page, String token, String uid, String userId, NetCallback callback) {
		// Same parameter shape as the other paged list methods; only the cooperative endpoint
		// differs.
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("page", String.valueOf(page));
		map.put("uid", uid);
		map.put("userId", userId);
		NetManager.getInstance().post(REQUEST_TAG, Url_Get_Cooperative, map, callback);
	}

	/****************************************************
	 * 隐藏、取消隐藏
	 ****************************************************/
	public void setHide(String REQUEST_TAG, String token, String uid, String userId, NetCallback callback) {

		// The request has no flag for hide versus unhide; it carries only the two ids.
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("uid", uid);
		map.put("userId", userId);

		NetManager.getInstance().post(REQUEST_TAG, Url_Set_Hide, map, callback);
	}

	/****************************************************
	 * 拉黑、取消拉黑
	 ****************************************************/
	public void setBlackList(String REQUEST_TAG, String token, String uid, String userId, NetCallback callback) {

		// Like setHide, it sends no direction flag, only the token and the two ids.
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("uid", uid);
		map.put("userId", userId);
		NetManager.getInstance().post(REQUEST_TAG, Url_Set_Black, map, callback);
	}

	/****************************************************
	 * 举报用户
	 ****************************************************/
	public void report(String REQUEST_TAG, String token, String uid, String userId, String content, NetCallback callback) {

		// The report content is sent exactly as given, with no length or emptiness check.
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("uid", uid);
		map.put("userId", userId);
		map.put("content", content);
		NetManager.getInstance().post(REQUEST_TAG, Url_Set_Report, map, callback);
	}

	/****************************************************
	 * 编辑用户属性标签列表 uid 用户ID atags 属性标签，操作过的属性
	 ****************************************************/

	public void editAttrTags(String REQUEST_TAG, String token, String uid, String atags, NetCallback callback) {

		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("uid", uid);
		// atags is passed through as one string, so its format is entirely the caller's
		// responsibility.
		map.put("atags", atags);
		NetManager.getInstance().post(REQUEST_TAG, Url_Edit_Attr_Tags, map, callback);
	}

	/****************************************************
	 * 申领词条标签列表 uid 用户ID ids 需要申领的标签ID，多个的话用逗号分开
	 ****************************************************/

	public void claimEntityTags(String REQUEST_TAG, String token, String uid, String ids,
			NetCallback callback) {

		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("uid", uid);
		// ids is sent as given, so the comma joining must already be done by the caller.
		map.put("ids", ids);
		NetManager.getInstance().post(REQUEST_TAG, Url_Claim_Tags, map, callback);
	}

	/****************************************************
	 * 获取用户设置的某项信息的隐私权限 uid 用户ID type 查看信息的类型：1 手机号码 2 邮箱 3 紧急联系人 4 微信号码
	 ****************************************************/

	public void getPrivacy(String REQUEST_TAG, String token, String uid, String type, NetCallback callback) {

		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		map.put("uid", uid);
		// type is a String here, whereas setPrivacy takes its stype as an int and converts it.
		map.put("type", type);
		NetManager.getInstance().post(REQUEST_TAG, Url_Get_Privacy, map, callback);
	}

	/****************************************************
	 * 修改用户设置的某项信息的隐私权限 stype 权限更新类型：1 某项信息完全设置为私有、公开 2
	 * 针对某个用户对某项信息的查看权限 type 操作的类型：1 手机号码 2 邮箱 3 紧急联系人 4 微信号码 data
	 * type在1的情况下：该项信息的是否公开的状态：true/false type在2的情况下：用户id,用逗号隔开
	 ****************************************************/

	public void setPrivacy(String REQUEST_TAG, String token, int stype, String type, String data, NetCallback callback) {

		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		// stype becomes decimal text, so 2 is sent as "2". The data string is passed unchanged
		// whichever stype is chosen.
		map.put("stype", String.valueOf(stype));
		map.put("type", type);
		map.put("data", data);

		NetManager.getInstance().post(REQUEST_TAG, Url_Set_Privacy, map, callback);
	}

	/****************************************************
	 * 获取已隐藏的用户列表 uid 用户ID
	 ****************************************************/

	public void getHides(String REQUEST_TAG, String token, String uid, NetCallback callback) {

		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		// Sends only the token and uid; getBlacks has the same shape with a different endpoint.
		map.put("uid", uid);
		NetManager.getInstance().post(REQUEST_TAG, Url_Get_Hides, map, callback);
	}

	/****************************************************
	 * 获取黑名单 uid 用户ID
	 ****************************************************/

	public void getBlacks(String REQUEST_TAG, String token, String uid, NetCallback callback) {

		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		// Same two keys as getHides, posted to the blacklist endpoint.
		map.put("uid", uid);
		NetManager.getInstance().post(REQUEST_TAG, Url_Get_Blacks, map, callback);
	}

	/****************************************************
	 * 加为好友 uid 用户id
	 ****************************************************/
	public void addFriend(String REQUEST_TAG, String token, String uid, NetCallback callback) {

		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token);
		// Only the token and the target uid are sent, with no message or other field.
		map.put("uid", uid);
		NetManager.getInstance().post(REQUEST_TAG, Url_Add_Friend, map, callback);
	}


}
