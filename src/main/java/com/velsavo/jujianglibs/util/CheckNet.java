/*
 * Static connectivity checks for Wi-Fi and mobile data. All methods but getNetType read the static
 * mContext, which must be assigned first. The checks also update isCmwap, which records whether
 * the mobile APN name contains "wap".
 */
package com.velsavo.jujianglibs.util;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

public class CheckNet {

	/**
	 * Tag for the log lines the checks below emit.
	 */
	public static String LOG_TAG = "CheckNet";

	/**
	 * 网络是否通畅
	 */
	public static final boolean isConnect() {
		return isWifiEnable() || isDataConnectionEnable();
	}

	public static Context mContext;
	public static boolean isCmwap;

	/**
	 * wifi是否可用
	 */
	public static final boolean isWifiEnable() {
		// A non-zero result means ACCESS_NETWORK_STATE is not granted; the network is then assumed
		// to be available.
		if (mContext.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) != 0) {
			return true;
		}
		boolean result = false;
		try {
			if (getConnectivityManager().getNetworkInfo(
					ConnectivityManager.TYPE_WIFI).isConnected()) {
				result = true;
				// A connected Wi-Fi clears the wap flag; the mobile check never clears it.
				isCmwap = false;
			}
		} catch (Exception e) {
			Log.w(LOG_TAG, e.toString());
		}
		Log.d(LOG_TAG, "Wifi state: " + result);
		return result;
	}

	/**
	 * 数据连接是否可用
	 */
	public static final boolean isDataConnectionEnable() {
		if (mContext
				.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) != 0) {
			return true;
		}
		boolean result = false;
		try {
			NetworkInfo info = getConnectivityManager().getNetworkInfo(
					ConnectivityManager.TYPE_MOBILE);
			// The extra info of the mobile network holds the APN name; one containing "wap" sets
			// isCmwap.
			if ((info != null) && (info.getExtraInfo() != null)) {
				String getInfo = info.getExtraInfo().toLowerCase();
				if (getInfo.contains("wap")) {
					isCmwap = true;
				}
			}
			// When the mobile network is not connected or connecting, the telephony data state
			// decides; any exception leaves the result false.
			if (info.isConnectedOrConnecting()) {
				result = true;
			} else {
				result = (getTelephonyManager().getDataState() == TelephonyManager.DATA_CONNECTED);
			}
		} catch (Exception e) {
			Log.w(LOG_TAG, e.toString());
		}
		Log.d(LOG_TAG, "DataConnect state: " + result);
		return result;
	}

	/**
	 * 获取当前网络类型，如：wifi,wap,net
	 */
	public static String getNetType(final Context context) {
		try {
			ConnectivityManager manager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = manager.getActiveNetworkInfo();
			String typeName = info.getTypeName();
			typeName = typeName.toLowerCase();
			if (typeName.equals("wifi")) {
				return typeName;
			}
			return info.getExtraInfo().toLowerCase();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 获取系统连接管理类
	 */
	public static ConnectivityManager getConnectivityManager() {
		return (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	/**
	 * 获取电话系统管理类
	 */
	public static TelephonyManager getTelephonyManager() {
		return (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
	}

}
