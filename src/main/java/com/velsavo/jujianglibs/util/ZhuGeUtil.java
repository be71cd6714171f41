/*
 * Holds a Context from init and gates event recording on a global flag, that Context and a
 * non-empty attribute.
 */
package com.velsavo.jujianglibs.util;

import android.content.Context;
import android.text.TextUtils;

import com.velsavo.jujianglibs.Common;

/**
 * 诸葛打点
 */

public class ZhuGeUtil {

    private static Context context;

    public static void init(Context context) {
        ZhuGeUtil.context = context;
    }

    public static void recordUserEvent(String attr) {
        // Returns early when recording is turned off or init has not yet stored a Context.
        if (!Common.ZHUGE_IO_ENABLE || context == null) {
            return;
        }

        if (TextUtils.isEmpty(attr)) {
            return;
        }
    }
}
