package com.dortador.client.util;

/**
 * 字符串工具
 */
public class StringUtils {

	/**
	 * null or "" (whitespace counts as content)
	 */
	public static boolean isEmpty(String str) {
		// The null check must stay first, so length() is never called on null.
		return str == null || str.length() == 0;
	}
}
