// Stand-in for the EaseUI library's EaseImageUtils (Hyphenate IM UI kit): dp to pixels.
package com.hyphenate.easeui.utils;

import android.content.Context;

public class EaseImageUtils {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
