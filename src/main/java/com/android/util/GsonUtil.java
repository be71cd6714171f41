package com.android.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * JSon Util
 * 
 */
public class GsonUtil {
	public static <T> T parseJsonWithGson(String jsonData, Class<T> type) {
		Gson gson = new Gson();
		return gson.fromJson(jsonData, type);
	}

	/**
	 * 
	 * @param jsonData
	 * @param type
	 *            类型
	 * @return List<T>
	 */
	public static <T> List<T> parseJsonArrayWithGson(String jsonData, Class<T> type) {
		Gson gson = new Gson();
		// The type argument T is erased at runtime, so the list type is built from the given class.
		return gson.fromJson(jsonData, TypeToken.getParameterized(List.class, type).getType());
	}
}
