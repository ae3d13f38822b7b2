/*
 * Concrete callback for paged lists. Like the base callback it dismisses the dialog, redirects to
 * login on 102 and toasts unknown codes. On 100 or 106 it also passes the page number, total pages
 * and total size from the result bean to successCallback.
 */
package com.zaltevia.app.net;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.zaltevia.app.R;
import com.zaltevia.app.bean.BaseResultBean;
import com.zaltevia.app.module.account.LoginActivity;
import com.zaltevia.app.util.ToastUtil;

/**
 * 网络访问处理类
 *
 */
public class SearchNetCallback implements NetCallback {

	private Context context;
	private Dialog dlg;

	public SearchNetCallback(Context context) {
		this(context,null);
	}

	public SearchNetCallback(Context context, Dialog dlg) {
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
		// Only 102 redirects to login here; 107 falls through to the toast branch.
		if (rescode == NetManager.Code_Token_Error) {
			Intent intent = new Intent(context, LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			context.startActivity(intent);
		} else if (rescode == NetManager.Code_Success) {
			// resultBean is read here, so whoever calls success must pass a non-null bean for
			// codes 100 and 106.
			successCallback(rescode, resmsg,token,sysTime,resultBean.getPage(),resultBean.getTotalPage(),resultBean.getTotalSize(), data);
		} else if (rescode == NetManager.Code_No_Auth) {
			successCallback(rescode, resmsg,token,sysTime,resultBean.getPage(),resultBean.getTotalPage(),resultBean.getTotalSize(), data);
		} else{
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
	 * No-op by default; subclasses override it to receive the page counts along with the raw data
	 * string.
	 */
	public void successCallback(int rescode, String resmsg,String token,long sysTime,int page,int totalPage,int totalSize, String data) {};

}
