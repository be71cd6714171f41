/*
 * Sorts AppoinStudent items by getFirstLetter using PinyinOrder; a null letter on either side
 * throws NullPointerException there.
 */
package com.android.org.pingyin;

import com.android.activity.appoin.model.AppoinStudent;

import java.util.Comparator;

/**
 * 按拼音首字母排序，"@" 排在最前，"#"（未知）排在最后
 */
public class AppoinStudentPinyinComparator implements Comparator<AppoinStudent> {

	@Override
	public int compare(AppoinStudent o1, AppoinStudent o2) {
		return PinyinOrder.compare(o1.getFirstLetter(), o2.getFirstLetter());
	}
}
