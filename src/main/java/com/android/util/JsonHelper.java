/*
 * Lenient readers over org.json objects that return a fallback instead of throwing. Each field
 * getter returns its default when the object is null, the key is empty, the key is missing or maps
 * to JSON null, or the value cannot be converted. In every case the caught JSONException is
 * discarded.
 */
package com.android.util;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json解析
 * 
 */
public class JsonHelper {
	public static int getInt(JSONObject json, String val, int defaultVal) {
		if (null != json && !TextUtils.isEmpty(val)) {
			if (!json.isNull(val)) {
				try {
					return json.getInt(val);
				} catch (JSONException e) {
				}
			}
		}
		return defaultVal;
	}

	public static int getInt(JSONObject json, String val) {
		return getInt(json, val, 0);
	}

	/**
	 * Falls back to an empty string rather than null.
	 */
	public static String getString(JSONObject json, String val) {
		if (null != json && !TextUtils.isEmpty(val)) {
			if (!json.isNull(val)) {
				try {
					return json.getString(val);
				} catch (JSONException e) {
				}
			}
		}
		return "";
	}

	/**
	 * Unlike the two-argument form, an empty string value also yields defaultVal, so "" and a
	 * missing key look the same to the caller.
	 */
	public static String getString(JSONObject json, String val,
			String defaultVal) {
		String res = "";
		if (null != json && !TextUtils.isEmpty(val)) {
			if (!json.isNull(val)) {
				try {
					res = json.getString(val);
				} catch (JSONException e) {
				}
			}
		}
		return !TextUtils.isEmpty(res) ? res : defaultVal;
	}

	public static Boolean getBoolean(JSONObject json, String val,
			boolean defaultVal) {
		if (null != json && !TextUtils.isEmpty(val)) {
			if (!json.isNull(val)) {
				try {
					return json.getBoolean(val);
				} catch (JSONException e) {
				}
			}
		}
		return defaultVal;
	}

	public static Boolean getBoolean(JSONObject json, String val) {
		return getBoolean(json, val, false);
	}

	public static long getLong(JSONObject json, String val, long defaultVal) {
		if (null != json && !TextUtils.isEmpty(val)) {
			if (!json.isNull(val)) {
				try {
					return json.getLong(val);
				} catch (JSONException e) {
				}
			}
		}
		return defaultVal;
	}

	public static long getLong(JSONObject json, String val) {
		return getLong(json, val, 0);
	}
	
	/**
	 * Parses a whole JSON text; empty or null input returns null, and malformed text returns null
	 * after printing the stack trace.
	 */
	public static JSONObject getJson(String val) {
		if (!TextUtils.isEmpty(val)) {
			try {
				return new JSONObject(val);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * Returns null rather than throwing when the value is absent or not an object; the array
	 * getter below does the same for arrays.
	 */
	public static JSONObject getJSONObject(JSONObject json,String val){
		if (null != json && !TextUtils.isEmpty(val)) {
			if (!json.isNull(val)) {
				try {
					return json.getJSONObject(val);
				} catch (JSONException e) {
				}
			}
		}
		return null;
	}
	
	public static JSONArray getJSONArray(JSONObject json,String val){
		if (null != json && !TextUtils.isEmpty(val)) {
			if (!json.isNull(val)) {
				try {
					return json.getJSONArray(val);
				} catch (JSONException e) {
				}
			}
		}
		return null;
	}
}
