/*
 * Single shared gateway for HTTP. It lazily creates one Volley RequestQueue on the application
 * context and an ImageLoader over the same queue with an LruBitmapCache. Its post method sends
 * form parameters, parses each reply into a BaseResultBean plus the raw "data" string, and hands
 * both to a NetCallback. Requests are tagged so a screen can cancel its pending calls with
 * cancelPendingRequests.
 */
package com.zaltevia.app.net;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.zaltevia.app.MyApp;
import com.zaltevia.app.bean.BaseResultBean;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NetManager {

	public static final String TAG = "NetManager";

	/**
	 * Server result codes read by every callback class in this package; changing one changes how
	 * all of them route replies.
	 */
	public static int Code_Success = 100;

	public static int Code_Token_Error = 102;

	public static int Code_No_Auth = 106;

	/**
	 * The RequestQueue for our network requests.
	 */
	private RequestQueue mRequestQueue;
	private ImageLoader mImageLoader;

	private static NetManager mInstance;

	private NetManager() {
	}

	public static synchronized NetManager getInstance() {
		if (mInstance == null) {
			mInstance = new NetManager();
		}
		return mInstance;
	}

	public RequestQueue getRequestQueue() {
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(MyApp.instance);
		}
		return mRequestQueue;
	}

	public ImageLoader getImageLoader() {
		// Called first so that mRequestQueue is non-null before the field is read directly below.
		getRequestQueue();
		if (mImageLoader == null) {
			mImageLoader = new ImageLoader(this.mRequestQueue,
					new LruBitmapCache());
		}
		return this.mImageLoader;
	}

	/**
	 * 加入网络访问列表
	 *
	 * @param req
	 * @param tag
	 * @param <T>
	 */
	public <T> void addToRequestQueue(Request<T> req, String tag) {
		// set the default tag if tag is empty
		req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
		getRequestQueue().add(req);
	}

	/**
	 * 加入网络访问列表
	 *
	 * @param req
	 * @param <T>
	 */
	public <T> void addToRequestQueue(Request<T> req) {
		req.setTag(TAG);
		getRequestQueue().add(req);
	}

	/**
	 * 取消网络列表请求
	 *
	 * @param tag
	 */
	public void cancelPendingRequests(Object tag) {
		// If no request was ever queued there is nothing to cancel, so the queue is not created
		// just for this call.
		if (mRequestQueue != null) {
			mRequestQueue.cancelAll(tag);
		}
	}

	/**
	 * Http协议POST方式请求接口
	 * @param tag 请求标识
	 * @param url 地址
	 * @param params 参数
	 * @param callback 回调函数
	 */
	public void post(final String tag,String url, final Map<String, String> params, final NetCallback callback) {
		/** 构造post的请求信息 */
		StringBuffer sb = new StringBuffer();
		sb.append(url);
		// Builds a log line that shows keys only: keys phone and password give
		// url?phone=***&password=***, and the substring below cuts the trailing &.
		if(params!=null && !params.isEmpty()){
			sb.append("?");
			for (String key : params.keySet()) {
				// 参数值可能含密码或token，日志中不输出
				sb.append(key + "=***&");
			}
			Logger.i("http post url is :"+sb.toString().substring(0, sb.toString().length()-1));
		}
		StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Logger.json(response);

						try {
							// A reply that is not a JSON object throws JSONException here and is
							// reported through fail; the JSONObject is kept only to pull "data"
							// out as raw text.
							JSONObject jsonObject = new JSONObject(response);

							BaseResultBean baseResultBean = new Gson().fromJson(response, BaseResultBean.class);
							if (callback != null) {
								// data is null when the key is absent, so callbacks must handle a
								// missing payload.
								callback.success(baseResultBean.getRescode(), baseResultBean.getMsg(),baseResultBean.getToken(),baseResultBean.getSysTime(),jsonObject.has("data") ? jsonObject.getString("data") : null, baseResultBean);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							if (callback != null) {
								callback.fail();
							}
						}

					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						VolleyLog.d(TAG, "Error: " + error.getMessage());
						Logger.e("Error: ---" + error.getMessage());
						if (callback != null) {
							callback.fail();
						}
					}
				}
		) {
			// Volley encodes this map as the form body; the url itself carries no query string.
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// Posting parameters to post url
				return params;
			}
		};
		// A 30-second timeout with zero retries, so a timed-out POST is not sent a second time.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(
				30000,
				0,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		addToRequestQueue(stringRequest,tag);
	}

}
