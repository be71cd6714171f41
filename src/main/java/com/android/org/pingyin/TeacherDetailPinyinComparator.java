/*
 * Derives each teacher's key from the first character of getSimpleSpelling via firstLetter, so
 * null or empty spellings become "#" and sort last.
 */
package com.android.org.pingyin;

import com.android.bean.TeacherAttendanceListlInfoBean;

import java.util.Comparator;

/**
 * 按拼音首字母排序，"@" 排在最前，"#"（未知）排在最后
 */
public class TeacherDetailPinyinComparator implements Comparator<TeacherAttendanceListlInfoBean> {

	@Override
	public int compare(TeacherAttendanceListlInfoBean o1, TeacherAttendanceListlInfoBean o2) {
		return PinyinOrder.compare(PinyinOrder.firstLetter(o1.getSimpleSpelling()), PinyinOrder.firstLetter(o2.getSimpleSpelling()));
	}
}
