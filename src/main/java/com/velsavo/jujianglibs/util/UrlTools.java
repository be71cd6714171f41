/*
 * Turns relative server addresses and bare local paths into full URLs, and writes a static field
 * through reflection.
 */
package com.velsavo.jujianglibs.util;

import android.text.TextUtils;

import com.velsavo.jujianglibs.Common;

import java.lang.reflect.Field;

public class UrlTools {
    /**
     * 相对地址转绝对地址
     *
     * @param address 待转地址
     * @return 绝对地址
     */
    public static String getCommpleteAddress(String address) {
        // Empty or null input gives null, not an empty string.
        if (TextUtils.isEmpty(address)) {
            return null;
        }
        StringBuffer sBuffer = new StringBuffer();
        // Any address starting with "http", so https too, is kept unchanged.
        if (address.startsWith("http")) {
            sBuffer.append(address);
        } else if (address.startsWith("/")) {
            sBuffer.append(Common.REAL_IP);
            sBuffer.append(address);

        } else {
            // A relative address gets a slash added, so "img/a.png" becomes REAL_IP +
            // "/img/a.png".
            sBuffer.append(Common.REAL_IP);
            sBuffer.append("/");
            sBuffer.append(address);

        }
        return sBuffer.toString();
    }

    public static String getCommpleteLocalPath(String path) {

        // Null or empty input is returned unchanged, unlike getCommpleteAddress, which returns
        // null.
        if (TextUtils.isEmpty(path)) {
            return path;
        }

        if (path.startsWith("file://") || path.startsWith("http")) {
            return path;
        }

        if (path.startsWith("/")) {
            path = "file://" + path;

        } else {
            path = "file:///" + path;
        }

        return path;
    }

    public static void setFinalStatic(Field field, Object newValue) throws Exception {
        field.setAccessible(true);
        // Passing null as the target works only because a static field belongs to no instance.
        field.set(null, newValue);
    }
}
