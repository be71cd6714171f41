/*
 * Wraps Android SharedPreferences so callers read and write single string, boolean and int values,
 * plus a JSON-encoded string list, in one call each. Overloads without a file-name argument all
 * use the shared file SP_DB, while the overloads that take DB or dbName open that named file
 * instead. Every setter writes with commit(), which saves to disk before returning. Getters return
 * a fixed default when a key is absent, so a missing value cannot be told apart from a stored
 * default.
 */
package com.velsavo.jujianglibs.util;

import android.content.Context;

import com.velsavo.jujianglibs.app.BaseApplication;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * sharedpreferences 存储工具类
 */
public class SharedPreUtil {

    /**
     * Preference file used by every overload that takes no file name, including the debug IP
     * helpers.
     */
    public static final String SP_DB = "iwl_loginvalue";

    /**
     * Returns an empty string, not null, when the key is absent, unlike the overload that takes a
     * file name.
     */
    public static String getStringShared(String key, Context context) {
        return context.getSharedPreferences(SP_DB, Context.MODE_PRIVATE)
                .getString(key, "");
    }

    public static void setStringShared(String key, String value,
                                       Context context) {
        // commit() blocks until the write is on disk, so a read right after this call sees the new
        // value.
        context.getSharedPreferences(SP_DB, Context.MODE_PRIVATE).edit()
                .putString(key, value)
                .commit();
    }

    public static boolean getBooleanShared(String key, Context context) {
        // Delegates with false as the default, so an unset key reads as false.
        return getBooleanShared(key, false, context);
    }

    /**
     * Same lookup as the (key, isFirst, context) overload; only the parameter order differs.
     */
    public static boolean getBooleanShared(String key, Context context, boolean isFirst) {
        return context.getSharedPreferences(SP_DB, Context.MODE_PRIVATE)
                .getBoolean(key, isFirst);
    }

    //以 JSON 保存禁用列表
    public static void setDisable(List<String> value, Context context, String dbName) {

        // The whole list becomes one JSON array string, so the stored list is always replaced and
        // never merged.
        String json = new Gson().toJson(value);

        // Stored under the fixed key "disable" in the caller-chosen file, so each dbName keeps its
        // own list.
        context.getSharedPreferences(dbName, Context.MODE_PRIVATE).edit()
                .putString("disable", json)
                .commit();
    }

    //读取禁用列表，解析失败时返回空列表
    public static List<String> getDisable(Context context, String dbName) {
        // An absent key yields an empty string, which is handed to Gson unchanged.
        String json = context.getSharedPreferences(dbName, Context.MODE_PRIVATE).getString("disable", "");
        List jsonList;
        try {
            // The anonymous TypeToken subclass keeps the List<String> element type, which Gson
            // needs in order to build strings rather than untyped objects.
            jsonList = new Gson().fromJson(json, new TypeToken<List<String>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            // Malformed JSON falls back to an empty list instead of passing the parse error to the
            // caller.
            jsonList = new ArrayList<>();
        }

        return jsonList;
    }

    public static void setBooleanShared(String key, boolean value,
                                        Context context) {
        context.getSharedPreferences(SP_DB, Context.MODE_PRIVATE).edit()
                .putBoolean(key, value)
                .commit();
    }

    public static boolean getBooleanShared(String key, boolean isFirst, Context context) {
        return context.getSharedPreferences(SP_DB, Context.MODE_PRIVATE)
                .getBoolean(key, isFirst);
    }

    //动态 XML 配置
    public static void setBooleanShared(String DB, String key, boolean value,
                                        Context context) {
        context.getSharedPreferences(DB, Context.MODE_PRIVATE).edit()
                .putBoolean(key, value)
                .commit();
    }

    /**
     * Unlike the SP_DB getters, this overload has no default parameter and always falls back to
     * false.
     */
    public static boolean getBooleanShared(String DB, String key, Context context) {
        return context.getSharedPreferences(DB, Context.MODE_PRIVATE)
                .getBoolean(key, false);
    }

    public static int getIntShared(String key, Context context) {
        // Returns 0 for an absent key, so a stored 0 and a missing key look the same.
        return context.getSharedPreferences(SP_DB, Context.MODE_PRIVATE)
                .getInt(key, 0);
    }

    public static void setIntShared(String key, int value, Context context) {
        context.getSharedPreferences(SP_DB, Context.MODE_PRIVATE).edit()
                .putInt(key, value)
                .commit();
    }

    //动态 XML 配置
    public static void setIntShared(String DB, String key, int value, Context context) {
        context.getSharedPreferences(DB, Context.MODE_PRIVATE).edit()
                .putInt(key, value)
                .commit();
    }

    //获取配置
    public static int getIntShared(String DB, String key, Context context) {
        return context.getSharedPreferences(DB, Context.MODE_PRIVATE)
                .getInt(key, 0);
    }

    public static void setStringShared(String DB, String key, String value, Context context) {
        context.getSharedPreferences(DB, Context.MODE_PRIVATE).edit()
                .putString(key, value)
                .commit();
    }

    /**
     * Returns null when the key is absent, not the empty string that the SP_DB overload returns.
     */
    public static String getStringShared(String DB, String key, Context context) {
        return context.getSharedPreferences(DB, Context.MODE_PRIVATE)
                .getString(key, null);
    }

    public static void saveDebugIp(String ip) {
        // Uses the application instance as the Context, so callers need no Context of their own;
        // the value goes to SP_DB under "debug_ip".
        setStringShared("debug_ip", ip, BaseApplication.getInstance());
    }

    public static String getDebugIp() {
        // Returns an empty string when no debug IP has been saved.
        return getStringShared("debug_ip", BaseApplication.getInstance());
    }
}
