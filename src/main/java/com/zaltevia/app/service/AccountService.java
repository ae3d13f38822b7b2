package com.zaltevia.app.service;

import android.content.Context;

import com.zaltevia.app.R;
import com.zaltevia.app.net.NetCallback;
import com.zaltevia.app.net.NetManager;
import com.zaltevia.app.service.exception.ServiceException;
import com.zaltevia.app.util.RegExUtil;
import com.zaltevia.app.util.StringUtil;
import com.zaltevia.app.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 登陆等服务
 *
 */
public class AccountService {

	final String Url_Check_Token = "https://api.example:8080/app-server/app/account/v1/checkToken";
	final String Url_Login = "https://api.example:8080/app-server/app/account/v1/login";
	final String Url_Reg = "https://api.example:8080/app-server/app/account/v1/reg";
	final String Url_Update_Pwd = "https://api.example:8080/app-server/app/account/v1/updatePassword";
	final String Url_Update_Email = "https://api.example:8080/app-server/app/account/v1/updateEmail";
	final String Url_Update_Phone = "https://api.example:8080/app-server/app/account/v1/updatePhone";
	final String Url_Vertify_Pwd = "https://api.example:8080/app-server/app/account/v1/vertifyPassword";
	final String Url_Vertify_V_Code = "https://api.example:8080/app-server/app/account/v1/vertifyVCode";
	final String Url_Send_Vcode = "https://api.example:8080/app-server/app/account/v1/sendVCode";
	final String Url_Find_Pwd = "https://api.example:8080/app-server/app/account/v1/findPassword";
	final String Url_Clear_Data = "https://api.example:8080/app-server/app/init/v1/delTestPhone";
	
	private static AccountService instance;

	private AccountService() {
		
	}

	public synchronized static AccountService getInstance() {
		if (null == instance) {
			instance = new AccountService();
		}
		return instance;
	}

	/**
	 * 客户端校验token是否已过期
	 * @param tag
	 * @param token
	 * @param callback
	 */
	public void checkToken(String tag,String token,NetCallback callback){
		Map<String, String> params = new HashMap<>();
		params.put("token",token);
		NetManager.getInstance().post(tag, Url_Check_Token, params, callback);
	}

	/**
	 * 登录
	 * @param logintag  登录标识
	 * @param mobile 手机号
	 * @param pwd   登录密码
	 */
	public void login(Context context, String logintag, String mobile, String pwd, String deviceid, String os, String model, String resolution, NetCallback callback) {
		if (StringUtil.isEmpty(mobile)) {
			throw new ServiceException(1, context.getResources().getString(R.string.msg_param_is_empty, "手机号"));
		}
		if (!RegExUtil.isPhoneLegal(mobile)) {//检测手机号码格式
			ToastUtil.toast(context, "手机号码格式不合法");
			return;
		}
		if (StringUtil.isEmpty(pwd)) {
			throw new ServiceException(1, context.getResources().getString(R.string.msg_param_is_empty, "密码"));
		}
		if (!StringUtil.isPhone(mobile)) {
			throw new ServiceException(1, context.getResources().getString(R.string.msg_param_format_is_error, "手机号"));
		}
		if (!StringUtil.isPassword(pwd)) {
			throw new ServiceException(1, context.getResources().getString(R.string.msg_param_format_is_error, "密码"));
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("phone", mobile);
		params.put("password", pwd);
		params.put("fromType", String.valueOf(2));
		params.put("deviceId", deviceid);//设备号
		params.put("os", os);//操作系统版本
		params.put("model", model);//手机型号
		params.put("resolution", resolution);//分辨率
		callback.preRequest();
		NetManager.getInstance().post(logintag, Url_Login, params, callback);
	}
	
	/**
	 * 用户注册
	 * @param regtag  
	 * @param phone 手机号
	 * @param vcode 验证码
	 * @param inviteCode 邀请码(可为空)
	 * @param name 真实姓名
	 * @param useNames 曾用名
	 * @param pwd  密码
	 * @param submitPwd 确认密码
	 * @param birthday 生日
	 * @param gender 性别
	 * @param deviceid 设备号
	 * @param os 操作系统版本
	 * @param model 手机型号
	 * @param resolution 分辨率
	 */
	public void reg(String regtag, String phone, String vcode, String inviteCode, String name, String useNames, String pwd, String submitPwd, String birthday, String gender, String deviceid, String os, String model, String resolution, NetCallback callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("phone", phone);
		params.put("pwd", pwd);
		params.put("submitPwd", submitPwd);
		params.put("name", name);
		params.put("inviteCode", inviteCode);
		params.put("vcode", vcode);
		params.put("useNames", useNames);
		params.put("birthday", birthday);
		params.put("gender", gender);
		params.put("fromType", String.valueOf(2));
		params.put("deviceId", deviceid);//设备号
		params.put("os", os);//操作系统版本
		params.put("model", model);//手机型号
		params.put("resolution", resolution);//分辨率
		callback.preRequest();
		NetManager.getInstance().post(regtag, Url_Reg, params, callback);
	}


	/**
	 * 修改密码
	 * @param updatePwdtag  操作标识
	 * @param token 修改密码标识
	 * @param pwd   原始密码
	 * @param newpwd   新密码
	 * @param submitPwd   确认新密码
	 */
	public void updatePassword(String updatePwdtag, String token, String pwd, String newpwd, String submitPwd, NetCallback callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("password", pwd);
		params.put("newPassword", newpwd);
		params.put("submitPassword", submitPwd);
		NetManager.getInstance().post(updatePwdtag, Url_Update_Pwd, params, callback);
	}
	
	/**
	 * 校验当前用户的密码是否正确
	 * @param vPwdtag  
	 * @param token 
	 * @param pwd   密码
	 */
	public void vertifyPwd(String vPwdtag, String token, String pwd, NetCallback callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("password", pwd);
		NetManager.getInstance().post(vPwdtag, Url_Vertify_Pwd, params, callback);
	}
	
	/**
	 * 修改手机号
	 * @param updatePhonetag
	 * @param token
	 * @param pwdToken
	 * @param phone
	 * @param vcode
	 * @param callback
	 */
	public void updatePhone(String updatePhonetag, String token, String pwdToken, String phone, String vcode, NetCallback callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("pwdToken", pwdToken);
		params.put("phone", phone);
		params.put("vcode", vcode);
		NetManager.getInstance().post(updatePhonetag, Url_Update_Phone, params, callback);
	}
	
	/**
	 * 发送验证码
	 * @param vcodetag
	 * @param token
	 * @param phone
	 * @param type
	 * @param callback
	 */
	public void sendVcode(String vcodetag, String token, String phone, String type, NetCallback callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("type", type);
		params.put("phone", phone);
		NetManager.getInstance().post(vcodetag, Url_Send_Vcode, params, callback);
	}
	
	/**
	 * 校验验证码是否有效
	 * @param vcodetag
	 * @param phone
	 * @param type
	 * @param vcode
	 * @param callback
	 */
	public void vertifyVcode(String vcodetag, String phone, String type, String vcode, NetCallback callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("vcode", vcode);
		params.put("type", type);
		params.put("phone", phone);
		NetManager.getInstance().post(vcodetag, Url_Vertify_V_Code, params, callback);
	}
	
	/**
	 * 修改邮箱
	 * @param emailtag
	 * @param token
	 * @param email
	 * @param callback
	 */
	public void updateEmail(String emailtag, String token, String email, NetCallback callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("email", email);
		NetManager.getInstance().post(emailtag, Url_Update_Email, params, callback);
	}
	
	/**
	 * 找回密码
	 * @param findpwdtag
	 * @param tempToken
	 * @param pwd
	 * @param spwd
	 * @param callback
	 */
	public void findPassword(String findpwdtag, String tempToken, String pwd, String spwd, NetCallback callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("tempToken", tempToken);
		params.put("pwd", pwd);
		params.put("submitPwd", spwd);
		NetManager.getInstance().post(findpwdtag, Url_Find_Pwd, params, callback);
	}

	/**
	 * 清除个人测试数据
	 * @param tag
	 * @param phone
	 * @param callback
     */
	public void clearData(String tag,String phone,NetCallback callback){
		Map<String, String> params = new HashMap<>();
		params.put("phone", phone);
		NetManager.getInstance().post(tag, Url_Clear_Data, params, callback);
	}
	
}
