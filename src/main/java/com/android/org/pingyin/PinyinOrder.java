/*
 * Shared ordering rule for letter keys, plus firstLetter to turn a simple spelling into such a
 * key.
 */
package com.android.org.pingyin;

/**
 * 拼音首字母的排序规则："@" 排在最前，"#"（未知）排在最后，其余按字母顺序
 */
public class PinyinOrder {

	/** 简拼的首字母，无简拼时为 "#" */
	public static String firstLetter(String simpleSpelling) {
		return simpleSpelling != null && simpleSpelling.length() > 0 ? String.valueOf(simpleSpelling.charAt(0)) : "#";
	}

	public static int compare(String l1, String l2) {
		if (l1.equals(l2)) {
			return 0;
		}
		// Example: compare("B", "#") returns -1 here; equal keys such as "@" and "@" already
		// returned 0 above.
		if (l1.equals("@") || l2.equals("#")) {
			return -1;
		} else if (l1.equals("#") || l2.equals("@")) {
			return 1;
		}
		return l1.compareTo(l2);
	}
}
