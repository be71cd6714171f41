/*
 * Orders students by first letter so "@" sorts before all others and "#" after all others.
 */
package com.android.org.pingyin;

import com.android.activity.classmanage.model.StudentInfo;

import java.util.Comparator;

/**
 * 学生联系人字母排序比较
 *
 */
public class ContactsStudentPinyinComparator implements Comparator<StudentInfo>{

	
	@Override
	public int compare(StudentInfo tea1, StudentInfo tea2) {
		// Students sharing a letter compare equal whatever their names, so this orders by letter
		// only.
		if (tea1.getFirstLetter().equals(tea2.getFirstLetter())) {
			return 0;
		}
		//"@"排在最前，"#"（未知）排在最后
		if (tea1.getFirstLetter().equals("@")
				|| tea2.getFirstLetter().equals("#")) {
			return -1;
		} else if (tea1.getFirstLetter().equals("#")
				|| tea2.getFirstLetter().equals("@")) {
			return 1;
		} else {
			// Plain String order, for example "b" against "a" gives a positive result.
			return tea1.getFirstLetter().compareTo(tea2.getFirstLetter());
		}
	}

}
