/*
 * Stores and reads per-user session strings in one SharedPreferences file named CMDB, opened
 * through MyApp.instance. These include ids, name, avatar, tokens and flags. Each public save or
 * get pairs with one key constant and goes through saveString or getString, so every value is a
 * String and a key never saved reads back as null. MyApp.instance must be set before any call.
 */
package com.zaltevia.app.util;

import android.content.SharedPreferences;

import com.zaltevia.app.MyApp;

public class Preferences {

    /**
     * Saved data is identified by these key strings, not by the constant names; KEY_AGENT_ID, for
     * example, writes under "key_auth_id", and changing a value would leave earlier saves
     * unreadable.
     */
    private static final String KEY_DEVICE = "key_device";
    private static final String KEY_AGENT_ID = "key_auth_id";
    private static final String KEY_USER_TOKEN = "token";
    private static final String KEY_OTHER_USER_ID = "other_uid";
    private static final String KEY_USER_ID = "uid";
    private static final String KEY_USER_ACCOUNT = "account";
    private static final String KEY_USER_NAME = "key_user_name";
    private static final String KEY_USER_AVATOR = "key_user_avator";
    private static final String KEY_TIP_MSG = "key_tip_msg";
    private static final String KEY_GENDER = "key_gender";
    private static final String KEY_IS_SUB_USER = "key_is_sub_user";
    private static final String KEY_NETEASE_TOKEN = "netease_token";





    public static String getKeyDevice() {
        return getString(KEY_DEVICE);
    }

    public static void saveKeyDevice(String code) {
        saveString(KEY_DEVICE, code);
    }

    public static void saveUserAccount(String code) {
        saveString(KEY_USER_ACCOUNT, code);
    }
    public static void saveAgentId(String code) {
        saveString(KEY_AGENT_ID, code);
    }
    public static void saveUserId(String avator) {
        saveString(KEY_USER_ID, avator);
    }


    public static void saveUserGender(String avator) {
        saveString(KEY_GENDER, avator);
    }

    /**
     * The user type is stored under the key_is_sub_user key, as whatever string the caller passes.
     */
    public static void saveUserType(String avator) {
        saveString(KEY_IS_SUB_USER, avator);
    }

    public static void saveUserAvator(String avator) {
        saveString(KEY_USER_AVATOR, avator);
    }
    public static void saveTipMsg(String tipMsg) {
        saveString(KEY_TIP_MSG, tipMsg);
    }
    public static void saveUserName(String userName) {
        saveString(KEY_USER_NAME, userName);
    }
    public static void saveOtherUserId(String other_uid) {
        saveString(KEY_OTHER_USER_ID, other_uid);
    }



    public static String getOtherUserId() {
        return getString(KEY_OTHER_USER_ID);
    }
    public static String getUserGender() {
        return getString(KEY_GENDER);
    }

    public static String getUserType() {
        return getString(KEY_IS_SUB_USER);
    }
    public static String getUserId() {
        return getString(KEY_USER_ID);
    }
    public static String getTipMsg() {
        return getString(KEY_TIP_MSG);
    }
    public static String getUserAvator() {
        return getString(KEY_USER_AVATOR);
    }

    public static String getUserName() {
        return getString(KEY_USER_NAME);
    }

    public static String getUserAccount() {
        return getString(KEY_USER_ACCOUNT);
    }
    public static String getAgentId() {
        return getString(KEY_AGENT_ID);
    }


    public static void saveUserToken(String token) {
        saveString(KEY_USER_TOKEN, token);
    }
    public static void saveNetEaseToken(String token) {
        saveString(KEY_NETEASE_TOKEN, token);
    }

    public static String getNeteaseToken() {
        return getString(KEY_NETEASE_TOKEN);
    }
    public static String getUserToken() {
        return getString(KEY_USER_TOKEN);
    }

    /**
     * Internal Method
     */
    private static void saveString(String prefName, String str) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(prefName, str);
        // commit() writes to disk synchronously on the calling thread, and its boolean result is
        // discarded, so a failed write goes unnoticed.
        editor.commit();
    }

    private static String getString(String prefName) {
        // A missing key yields null, which every getter passes straight to its caller.
        String str = getSharedPreferences().getString(prefName, null);
        return str;
    }

    /**
     * Package-visible so other classes in this package can read the same file; mode 0 is
     * Context.MODE_PRIVATE.
     */
    static android.content.SharedPreferences getSharedPreferences() {
        return MyApp.instance.getSharedPreferences("CMDB", 0);
    }

}
