/*
 * Contract the network layer calls: preRequest before sending, then success with the parsed reply
 * fields, or fail on a network or JSON error.
 */
package com.zaltevia.app.net;

import com.zaltevia.app.bean.BaseResultBean;

/**
 * 网络访问处理接口
 *
 */
public interface NetCallback {

    void preRequest();

	void success(int rescode, String resmsg,String token,long sysTime, String data, BaseResultBean resultBean);
	void fail();

}
