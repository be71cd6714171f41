// Stand-in for the parkingwang vehicle plate keyboard's engine (not served by Maven Central):
// tells which keys the keyboard offers for the next character of the plate.
package com.parkingwang.keyboard;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class KeyboardEngine {

    static final String KEY_DELETE = "删除";
    static final String KEY_OK = "确定";
    private static final String PROVINCES = "京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼";
    private static final String LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ";
    private static final String DIGITS = "0123456789";
    private static final String LAST_SPECIAL = "学警港澳挂";

    private boolean mHideOKKey = true;

    public void setHideOKKey(boolean hide) {
        mHideOKKey = hide;
    }

    public boolean isHideOKKey() {
        return mHideOKKey;
    }

    /** Keys for the character at position of a plate of maxLength characters. */
    public List<String> keys(int position, int maxLength) {
        String chars;
        if (position >= maxLength) {
            chars = "";
        } else if (position == 0) {
            chars = PROVINCES;
        } else if (position == 1) {
            chars = LETTERS;
        } else if (position == maxLength - 1 && maxLength == 7) {
            chars = DIGITS + LETTERS + LAST_SPECIAL;
        } else {
            chars = DIGITS + LETTERS;
        }
        List<String> keys = new ArrayList<>(Arrays.asList(chars.isEmpty() ? new String[0] : chars.split("")));
        keys.add(KEY_DELETE);
        if (!mHideOKKey) {
            keys.add(KEY_OK);
        }
        return keys;
    }
}
