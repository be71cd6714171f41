/*
 * Wraps Android SharedPreferences for reading and writing string, boolean and int values in
 * private-mode preference files. Overloads without a file name all use one fixed file, while the
 * others take the file name from the caller, so a value is only found again by a getter given the
 * same file. Each setter writes with commit(), which saves synchronously, and its success flag is
 * dropped.
 */
package com.android.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * <pre>
 *     @desc ： sharepreference  工具类
 * </pre>
 */

public class SharedPreUtil {


    /**
     * Returns an empty string, not null, when the key is absent from the fixed file.
     */
    public static String getStringShared(String key, Context mcontext) {
        SharedPreferences settings = mcontext.getSharedPreferences("ijb_loginvalue", Context.MODE_PRIVATE);

        return settings.getString(key, "");
    }

    //设置共享参数的值
    public static void setStringShared(String key, String vlue, Context mcontext) {
        SharedPreferences settings = mcontext.getSharedPreferences("ijb_loginvalue", Context.MODE_PRIVATE);
        settings.edit().putString(key, vlue).commit();
    }


    //获取共享参数的值
    public static boolean getBooleanShared(String key, Context mcontext) {
        // Delegates with false as the default for a missing key.
        return getBooleanShared(key,mcontext,false);
    }

    //设置共享参数的值
    public static void setBooleanShared(String key, boolean vlue, Context mcontext) {
        SharedPreferences settings = mcontext.getSharedPreferences("ijb_loginvalue", Context.MODE_PRIVATE);
        settings.edit().putBoolean(key, vlue).commit();
    }
    /**
     * The caller picks the default returned when the key is absent.
     */
    public static boolean getBooleanShared(String key, Context mcontext,boolean defValue) {
        SharedPreferences settings = mcontext.getSharedPreferences("ijb_loginvalue", Context.MODE_PRIVATE);
        return settings.getBoolean(key, defValue);
    }

    //设置共享参数的值
    public static void setBooleanShared(String fileName, String key, boolean vlue, Context mcontext) {
        // The fileName argument names the preferences file, so values written here are only
        // visible to getters given the same fileName.
        SharedPreferences settings = mcontext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        settings.edit().putBoolean(key, vlue).commit();
    }

    //获取共享参数的值
    public static boolean getBooleanShared(String key, String fileName, Context mcontext) {
        SharedPreferences settings = mcontext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return settings.getBoolean(key, false);
    }


    //设置共享参数的值
    public static void setIntShared(String fileName, String key, int vlue, Context mcontext) {
        SharedPreferences settings = mcontext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        settings.edit().putInt(key, vlue).commit();
    }

    //获取共享参数的值
    public static int getIntShared(String key, String fileName, Context mcontext) {
        SharedPreferences settings = mcontext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return settings.getInt(key, 0);
    }

    //设置共享参数的值
    public static void setStringShared(String fileName, String key, String vlue, Context mcontext) {
        SharedPreferences settings = mcontext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        settings.edit().putString(key, vlue).commit();
    }

    //获取共享参数的值
    public static String getStringShared(String key, String fileName, Context mcontext) {
        SharedPreferences settings = mcontext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return settings.getString(key, null);
    }
}
