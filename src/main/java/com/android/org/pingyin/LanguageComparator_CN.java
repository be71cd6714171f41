/*
 * Null names compare as empty strings, which spell as "" and so sort before any non-empty name.
 */
package com.android.org.pingyin;

import com.android.model.AllIteamstate;
import com.android.pinyin.PinYinTools;

import java.util.Comparator;

/**
 * 同一字母组内按名字的简拼排序，简拼相同时按名字
 */
public class LanguageComparator_CN implements Comparator<AllIteamstate> {

	@Override
	public int compare(AllIteamstate o1, AllIteamstate o2) {
		String n1 = o1.getName() == null ? "" : o1.getName();
		String n2 = o2.getName() == null ? "" : o2.getName();
		// Example: "ab" and "AB" both spell "AB", so the tie falls to n1.compareTo, which puts
		// "AB" first.
		int result = PinYinTools.getSimpleChar(n1).compareTo(PinYinTools.getSimpleChar(n2));
		return result != 0 ? result : n1.compareTo(n2);
	}
}
