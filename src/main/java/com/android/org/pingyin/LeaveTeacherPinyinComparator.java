/*
 * Sorts LeaveTeacherInfo entries by getFirstLetter through PinyinOrder; entries with the same
 * letter compare as 0, keeping no finer order.
 */
package com.android.org.pingyin;

import com.android.activity.oa.askforleave.model.LeaveTeacherInfo;

import java.util.Comparator;

/**
 * 按拼音首字母排序，"@" 排在最前，"#"（未知）排在最后
 */
public class LeaveTeacherPinyinComparator implements Comparator<LeaveTeacherInfo> {

	@Override
	public int compare(LeaveTeacherInfo o1, LeaveTeacherInfo o2) {
		return PinyinOrder.compare(o1.getFirstLetter(), o2.getFirstLetter());
	}
}
