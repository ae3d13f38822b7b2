// Stand-in for the NetEase IM SDK's AuthService: keeps the logged-in account; no cloud login.
package com.netease.nimlib.sdk.auth;

import android.text.TextUtils;

import com.netease.nimlib.sdk.AbortableFuture;

public class AuthService {
    private LoginInfo loginInfo;

    /** Any non-empty account and token are accepted; an empty one fails with 302 (bad login). */
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        if (info == null || TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
            return new AbortableFuture<>(302, null);
        }
        loginInfo = info;
        return new AbortableFuture<>(200, info);
    }

    public void logout() {
        loginInfo = null;
    }

    /** The account logged in now, or null (stand-in read-back). */
    public LoginInfo getLoginInfo() {
        return loginInfo;
    }
}
