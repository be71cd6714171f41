/*
 * Sorts TeacherSearchInfo items by getFirstLetter via PinyinOrder; a null letter on either side
 * throws NullPointerException.
 */
package com.android.org.pingyin;

import com.android.activity.attendance.model.TeacherSearchInfo;

import java.util.Comparator;

/**
 * 按拼音首字母排序，"@" 排在最前，"#"（未知）排在最后
 */
public class TeacherPinyinComparator implements Comparator<TeacherSearchInfo> {

	@Override
	public int compare(TeacherSearchInfo o1, TeacherSearchInfo o2) {
		return PinyinOrder.compare(o1.getFirstLetter(), o2.getFirstLetter());
	}
}
