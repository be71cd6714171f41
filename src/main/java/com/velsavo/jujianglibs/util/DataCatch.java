package com.velsavo.jujianglibs.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 界面之间传递对象用的内存缓存
 */
public class DataCatch {
    private static final Map<String, Object> CATCH = new HashMap<String, Object>();

    public static synchronized void addCatch(String key, Object value) {
        CATCH.put(key, value);
    }

    public static synchronized Object getCatch(String key) {
        return CATCH.get(key);
    }

    public static synchronized void removeCatch(String key) {
        CATCH.remove(key);
    }

    public static synchronized boolean checkKey(String key) {
        return CATCH.containsKey(key);
    }
}
