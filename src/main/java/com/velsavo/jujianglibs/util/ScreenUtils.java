package com.velsavo.jujianglibs.util;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 记录屏幕宽高与密度
 */
public class ScreenUtils {
    private static int screenW;
    private static int screenH;
    private static float screenDensity;

    public static void initScreen(Activity activity) {
        DisplayMetrics metric = activity.getResources().getDisplayMetrics();
        screenW = metric.widthPixels;
        screenH = metric.heightPixels;
        screenDensity = metric.density;
    }

    public static int getScreenW() {
        return screenW;
    }

    public static int getScreenH() {
        return screenH;
    }

    public static float getScreenDensity() {
        return screenDensity;
    }

    public static int dp2px(float dp) {
        return (int) (dp * screenDensity + 0.5f);
    }
}
