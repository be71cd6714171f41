/*
 * Orders SendInfo items by getFirstLetter through PinyinOrder.compare, which throws
 * NullPointerException if either letter is null.
 */
package com.android.org.pingyin;

import com.android.activity.appoin.model.SendInfo;

import java.util.Comparator;

/**
 * 按拼音首字母排序，"@" 排在最前，"#"（未知）排在最后
 */
public class AppoinSendInfoPinyinComparator implements Comparator<SendInfo> {

	@Override
	public int compare(SendInfo o1, SendInfo o2) {
		return PinyinOrder.compare(o1.getFirstLetter(), o2.getFirstLetter());
	}
}
