/*
 * Builds a signature string by sorting input strings, or an object's field name and value pairs,
 * and joining them with no separator. Both object overloads run the same reflection pass and store
 * the result on the object when it is a BaseRequest; getSign also returns the string, and setSign
 * also logs it.
 */
package com.velsavo.jujianglibs.util;

import com.velsavo.jujianglibs.req.BaseRequest;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import org.xutils.common.util.LogUtils;

public class SignGetter {
    /**
     * A TreeSet sorts the keys and drops duplicates, so getSign("b", "a", "b") returns "ab".
     */
    public static String getSign(String... keys) {
        String ret = "";
        Set<String> set = new TreeSet<String>();
        for (String key : keys) {
            set.add(key);
        }
        Iterator<String> it = set.iterator();
        while (it.hasNext()) {
            ret += it.next();
        }
        return ret;
    }

    public static String getSign(Object obj) {
        String ret = "";
        Set<String> set = new TreeSet<String>();
        try {
            // getDeclaredFields covers only fields declared on the runtime class itself, not
            // inherited ones, and its order does not matter because the TreeSet sorts the pairs.
            Field[] fields = obj.getClass().getDeclaredFields();
            for (int i = 0; i < fields.length; i++) {
                Field field = fields[i];
                String name = field.getName();
                // Concatenating with "" turns a null field into the text "null" rather than
                // throwing.
                String value = "" + field.get(obj);
                // Name and value are joined with no separator, so fields name = "x" and age = 3
                // give the sorted string "age3namex".
                set.add(name + value);
            }

        } catch (Exception ex) {
            // A reflection failure is only printed, so the signature is built from the pairs
            // collected before the failure.
            ex.printStackTrace();
        }
        Iterator<String> it = set.iterator();
        while (it.hasNext()) {
            ret += it.next();
        }
        if (obj instanceof BaseRequest) {
            ((BaseRequest) obj).setSign(ret);
        }
        return ret;
    }

    public static void setSign(Object obj) {
        String ret = "";
        Set<String> set = new TreeSet<String>();
        try {
            Field[] fields = obj.getClass().getDeclaredFields();
            for (int i = 0; i < fields.length; i++) {
                Field field = fields[i];
                String name = field.getName();
                String value = "" + field.get(obj);
                set.add(name + value);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        Iterator<String> it = set.iterator();
        while (it.hasNext()) {
            ret += it.next();
        }
        LogUtils.i("SignGetter", "sing:" + ret);
        if (obj instanceof BaseRequest) {
            ((BaseRequest) obj).setSign(ret);
        }
    }
}
