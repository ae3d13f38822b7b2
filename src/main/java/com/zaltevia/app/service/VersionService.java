/*
 * Sends an app version check: checkVersion packs the version name, version code and platform type
 * into a map and posts it through NetManager, and the result reaches only the caller's callback.
 * No login token is included.
 */
package com.zaltevia.app.service;

import com.zaltevia.app.net.NetCallback;
import com.zaltevia.app.net.NetManager;

import java.util.HashMap;
import java.util.Map;

public class VersionService {
	private static VersionService instance;

	private VersionService() {

	}

	public static synchronized VersionService getInstance() {
		if (instance == null) {
			instance = new VersionService();
		}
		return instance;
	}

	final String Url_Check_Update = "https://api.service.example:8080/cmdb-app/app/v1/checkVersion";

	/*********************************************************************
	 * 版本检查 type 1 安卓 2 苹果
	 *********************************************************************/
	public void checkVersion(String REQUEST_TAG,  String currentVersion, int currentVersionCode, int type, NetCallback callback) {

		Map<String, String> map = new HashMap<String, String>();
		map.put("currentVersion", currentVersion);
		// The version code int is sent as decimal text, so 42 becomes "42".
		map.put("currentVersionCode ", String.valueOf(currentVersionCode));
		map.put("type", String.valueOf(type));

		NetManager.getInstance().post(REQUEST_TAG, Url_Check_Update, map, callback);
	}
}
