/*
 * getInitial maps one char to an uppercase initial, and getSimpleChar and getFirstChar build on it
 * for whole strings.
 */
package com.android.pinyin;

import java.nio.charset.Charset;

/**
 * 汉字取拼音首字母（按 GB2312 一级汉字的拼音排序区间判断）
 */
public class PinYinTools {
	private static final Charset GB2312 = Charset.forName("GB2312");
	/** 各声母区间在 GB2312 中的起始编码，对应 LETTERS */
	private static final int[] AREA_START = { 0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE,
			0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA,
			0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA };
	private static final char[] LETTERS = { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K', 'L', 'M', 'N', 'O',
			'P', 'Q', 'R', 'S', 'T', 'W', 'X', 'Y', 'Z' };

	/**
	 * 一个字的首字母（大写）：字母转大写，数字不变，一级汉字取拼音首字母，其余为 '#'
	 */
	public static char getInitial(char c) {
		if (c >= 'a' && c <= 'z') {
			return Character.toUpperCase(c);
		}
		if ((c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
			return c;
		}
		byte[] bytes = String.valueOf(c).getBytes(GB2312);
		// Chars that do not encode to exactly two GB2312 bytes skip the lookup and give '#'.
		if (bytes.length == 2) {
			// & 0xFF undoes sign extension: byte -80 becomes 176 before the two bytes join, high
			// byte first.
			int code = ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
			for (int i = 0; i < LETTERS.length; i++) {
				if (code >= AREA_START[i] && code < AREA_START[i + 1]) {
					return LETTERS[i];
				}
			}
		}
		return '#';
	}

	/** 简拼：每个字的首字母（大写），如“张三”为“ZS” */
	public static String getSimpleChar(String str) {
		if (str == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < str.length(); i++) {
			if (!Character.isWhitespace(str.charAt(i))) {
				// Whitespace is skipped and other symbols give '#', so "a b" yields "AB" and "a-b"
				// yields "A#B".
				sb.append(getInitial(str.charAt(i)));
			}
		}
		return sb.toString();
	}

	/** 第一个字的首字母（大写）；不是字母时为 "#" */
	public static String getFirstChar(String str) {
		if (str == null || str.trim().length() == 0) {
			return "#";
		}
		char c = getInitial(str.trim().charAt(0));
		// Digits kept by getInitial still become "#" here: "9a" gives "#".
		return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
	}
}
