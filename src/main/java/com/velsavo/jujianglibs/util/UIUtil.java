/*
 * Resolves colour and string resources through the application instance, so callers need no
 * Context.
 */
package com.velsavo.jujianglibs.util;

import androidx.core.content.ContextCompat;

import com.velsavo.jujianglibs.app.BaseApplication;

public class UIUtil {

    public static int getColor(int resId) {
        return ContextCompat.getColor(BaseApplication.getInstance(), resId);
    }

    public static String getText(int resId) {
        return BaseApplication.getInstance().getResources().getString(resId);
    }
}
