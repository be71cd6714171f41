/*
 * Reads the active network from ConnectivityManager and reports whether its state is exactly
 * CONNECTED or exactly CONNECTING.
 */
package com.tools.component.httpclient;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络控制类
 * 
 *
 */
class NetworkUtil {
    /**
     * 网络连接正常
     */
    public static boolean isNetConnected(Context context) {
        NetworkInfo ni = getActiveNetworkInfo(context);
        // compareTo == 0 on enum values means equality; a null active network yields false.
        return ni != null && ni.getState().compareTo(NetworkInfo.State.CONNECTED) == 0;
    }

    /**
     * 检测网络是否在连接中
     */
    public static boolean isNetConnecting(Context context) {
        NetworkInfo ni = getActiveNetworkInfo(context);
        return ni != null && ni.getState().compareTo(NetworkInfo.State.CONNECTING) == 0;
    }

    // 取得当前的网络状态
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns null when no network is active.
        return connectivity.getActiveNetworkInfo();
    }
}
