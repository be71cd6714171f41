package com.velsavo.jujianglibs.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ArrayUtils {
    /**
     * Returns each set bit as its own power of two, lowest first. For example, 5 gives [1, 4], and
     * a negative value includes 1 << 31.
     */
    public static List<Integer> intToList(int value) {
        List<Integer> mArrayList = new ArrayList<>();
        for (int i = 0; i < 32; i++) {
            int beginValue = 1 << i;
            if ((beginValue & value) != 0) {
                mArrayList.add(beginValue);
            }
        }
        return mArrayList;
    }

    /***
     * Combines the given bit flags into one int.
     */
    public static int listToInt(List<Integer> s) {
        int ret = 0;
        for (int i : s) {
            // Duplicate flags have no effect under OR, and an empty list gives 0.
            ret |= i;
        }
        return ret;
    }


    /***
     * Joins with commas the values whose key shares a bit with the given key.
     */
    public static String getValuesByKey(Map<Integer, String> detailReload, int key) {
        String value = "";
        for (Map.Entry<Integer, String> entry : detailReload.entrySet()) {
            // A key of 0 matches nothing, and the order follows the map's iteration order.
            if ((entry.getKey() & key) != 0) {
                // Compares references, not contents. It works only because value starts as the
                // literal "" and becomes a new string once text is added.
                if (value != "") {
                    value += ",";
                }
                value += entry.getValue();
            }
        }

        return value;

    }

    /***
     * Returns the value for the key, or "无" when there is none.
     */
    public static String getvalueSingle(Map<Integer, String> detailReload, int key) {
        return detailReload.get(key) == null ? "无" : detailReload.get(key);
    }

    public static String getvalueSingleo(Map<Integer, String> detailReload, int key) {
        return detailReload.get(key) == null ? "" : detailReload.get(key);
    }

    public static int getvalueSingleT(Map<String, Integer> map, String key) {
        // A missing key gives -1, so a stored -1 looks the same as no entry.
        return map.get(key) == null ? -1 : map.get(key);
    }
}
