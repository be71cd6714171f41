/*
 * Reports network availability through static methods that share one Context, mContext, which must
 * be set before any method except getNetType is called. isConnect ORs the Wi-Fi check with the
 * mobile-data check. Each check first tests ACCESS_NETWORK_STATE and returns true when that
 * permission is missing. Both checks write the shared isCmwap flag. getNetType stands apart: it
 * uses its own context argument and returns a lowercase type string, or null.
 */
package com.android.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * 检查网络状况
 */
public class CheckNet {

    public static String LOG_TAG = "CheckNet";
    /**
     * The permission test in each check runs outside its try, so a null mContext throws instead of
     * returning false.
     */
    public static Context mContext;

    /**
     * This flag persists across calls: only a connected Wi-Fi check clears it, and only a mobile
     * APN whose extra info contains "wap" sets it.
     */
    public static boolean isCmwap = false;	//判断是否是cmwap

    /**
     * 检查网络是否可用
     *
     */
    public static final boolean isConnect() {
        // Because || short-circuits, a true Wi-Fi result skips the mobile check, so isCmwap is not
        // refreshed by it.
        return isWifiEnable() || isDataConnectionEnable();
    }
    /**
     * 检查wifi是否可用，无权限时视为可用
     *
     */
    public static final boolean isWifiEnable() {
        boolean bret = true;

        if (mContext.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED) {
            // Once the permission is granted, any exception in the lookup, such as a null
            // NetworkInfo, leaves the result false.
            bret = false;
            try {
                NetworkInfo networkInfo = getConnectivityManager().getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (networkInfo.isConnected()) {
                    isCmwap = false;
                    bret = true;
                }
            } catch (Exception e) {
                Log.w(LOG_TAG, e.toString());
            }
            Log.d(LOG_TAG, "Wifi state: " + bret);
        }

        return bret;
    }


    /**
     * 检查手机wap/net，无权限时视为可用
     *
     */
    public static final boolean isDataConnectionEnable() {
        boolean bret = true;

        if (mContext.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED) {
            bret = false;
            try {
                NetworkInfo networkInfo = getConnectivityManager().getNetworkInfo(
                        ConnectivityManager.TYPE_MOBILE);

                // A null networkInfo gets past this guard, but then throws at
                // isConnectedOrConnecting, and the catch turns that into false.
                if(networkInfo != null && networkInfo.getExtraInfo() !=null && networkInfo.getExtraInfo().toLowerCase().contains("wap")){
                    isCmwap = true;
                }

                if (networkInfo.isConnectedOrConnecting()) {
                    bret = true;
                } else if (getTelephonyManager().getDataState() == TelephonyManager.DATA_CONNECTED) {
                    bret = true;
                } else {
                    bret = false;
                }
            } catch (Exception e) {
                Log.w(LOG_TAG, e.toString());
            }
            Log.d(LOG_TAG, "DataConnect state: " + bret);
        }

        return bret;
    }

    /**
     * 获取网络类型
     */
    public static String getNetType(Context context) {
         // The method returns "wifi", or the lowercased extra info for other types; for example,
         // extra info "CMNET" gives "cmnet".
         String        type        = null;
        try {
        	ConnectivityManager cwjManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);  
        	NetworkInfo      info        = cwjManager.getActiveNetworkInfo();
    		type = info.getTypeName().toLowerCase();
    		if (!type.equals("wifi")) {
	            	type = info.getExtraInfo().toLowerCase();
    		}
		} catch (Exception e) {
			// A missing active network or null extra info throws, so the caller receives null.
			return null;
		}
		
        return type;
    }

    /**
     * The service is fetched from mContext on every call rather than cached.
     */
    public static ConnectivityManager getConnectivityManager() {
        return (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static TelephonyManager getTelephonyManager() {
        return ((TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE));
    }

}
