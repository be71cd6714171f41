/*
 * Orders teacher contacts by first letter: "@" first, "#" last, and letters between them in String
 * order.
 */
package com.android.org.pingyin;

import com.android.activity.oa.contacts.model.TeacherContactsInfo;

import java.util.Comparator;

public class ContactsTeacherPinyinComparator implements Comparator<TeacherContactsInfo>{

	@Override
	public int compare(TeacherContactsInfo tea1, TeacherContactsInfo tea2) {
		// Checked first, so two "@" or two "#" values give 0 and never fall into the branches
		// below.
		if (tea1.getFirstLetter().equals(tea2.getFirstLetter())) {
			return 0;
		}
		//"@"排在最前，"#"（未知）排在最后
		if (tea1.getFirstLetter().equals("@")
				|| tea2.getFirstLetter().equals("#")) {
			return -1;
		} else if (tea1.getFirstLetter().equals("#")
				|| tea2.getFirstLetter().equals("@")) {
			// Example: "#" against "a" skips the first branch and returns 1, placing "#" later.
			return 1;
		} else {
			return tea1.getFirstLetter().compareTo(tea2.getFirstLetter());
		}
	}

}
