/*
 * Callback for the login flow that dismisses the optional dialog, forwards codes 100 and 106 to
 * successCallback, and toasts the server message for every other code. Unlike the base callback,
 * 102 and 107 are only toasted here, so a failed login never opens the login screen again.
 */
package com.zaltevia.app.net;

import android.app.Dialog;
import android.content.Context;

import com.zaltevia.app.R;
import com.zaltevia.app.bean.BaseResultBean;
import com.zaltevia.app.util.ToastUtil;

/**
 * 网络访问处理类 基类
 *
 */
public abstract class LoginCallback implements NetCallback {

	private Context context;
	private Dialog dlg;

	public LoginCallback(Context context) {
		this(context,null);
	}

	public LoginCallback(Context context, Dialog dlg) {
		this.context = context;
		this.dlg = dlg;
	}

	@Override
	public void preRequest() {

	}

	@Override
	public void success(int rescode, String resmsg,String token,long sysTime, String data, BaseResultBean resultBean) {
		if (dlg != null) {
			dlg.dismiss();
		}
		if (rescode == NetManager.Code_Token_Error) {//只提示，不跳转到登录页面
			ToastUtil.toast(context, resmsg);
		} else if (rescode == NetManager.Code_Success) {
			successCallback(rescode, resmsg,token,sysTime, data);
		} else if (rescode == NetManager.Code_No_Auth) {
			successCallback(rescode, resmsg,token,sysTime, data);
		} else if (rescode == 107) {
			ToastUtil.toast(context, resmsg);
		} else {
			ToastUtil.toast(context, resmsg);
		}
	}

	@Override
	public void fail() {
		if (dlg != null) {
			dlg.dismiss();
		}
		ToastUtil.toast(context, R.string.msg_network_is_error);
	}
	/**
	 * No-op by default; subclasses override it to read the raw data string when the code is 100 or
	 * 106.
	 */
	public void successCallback(int rescode, String resmsg,String token,long sysTime, String data) {};

}
