/*
 * Lazy singleton that caches the logged-in user's LoginInfo in memory. putUserInfo parses JSON
 * into the cache without storing it. getLoginInfo fills an empty cache from the shared-preference
 * key "easeLoginInfo" and otherwise falls back to an empty LoginInfo.
 */
package com.hyphenate.easeui;

import android.content.Context;

import com.velsavo.jujianglibs.util.SharedPreUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.android.model.login.LoginInfo;

public class UserInfoHelper {
    private static UserInfoHelper instance;
    private static Context mContext;
    private LoginInfo loginInfo;

    private UserInfoHelper() {
    }

    /**
     * Only the first call stores its context; later calls ignore theirs and return the same
     * instance.
     */
    public static UserInfoHelper getInstance(Context context) {
        if (instance == null) {
            mContext = context;
            instance = new UserInfoHelper();
        }
        return instance;
    }

    public void putUserInfo(String userInfoJson) {
        try {
            loginInfo = new Gson().fromJson(userInfoJson, LoginInfo.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    public LoginInfo getLoginInfo() {
        if (loginInfo == null) {
            String loginJson = SharedPreUtil.getStringShared("easeLoginInfo", mContext);
            loginInfo = new Gson().fromJson(loginJson, LoginInfo.class);
            // Missing stored JSON parses to null, so a blank LoginInfo is cached instead; a normal
            // return is therefore never null.
            if (loginInfo == null) {
                loginInfo = new LoginInfo();
            }
        }
        return loginInfo;
    }
}
