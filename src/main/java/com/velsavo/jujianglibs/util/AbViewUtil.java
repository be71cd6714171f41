package com.velsavo.jujianglibs.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * 单位换算
 */
public class AbViewUtil {

    public static float dip2px(Context context, float dipValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, context.getResources().getDisplayMetrics());
    }

    public static float px2sp(Context context, float pxValue) {
        return pxValue / context.getResources().getDisplayMetrics().scaledDensity;
    }
}
