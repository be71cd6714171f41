/*
 * Compares ContactsInfo items only by their first letters, delegating to PinyinOrder.compare;
 * items sharing a letter compare equal.
 */
package com.android.org.pingyin;

import com.android.activity.im.bean.ContactsInfo;

import java.util.Comparator;

/**
 * 按拼音首字母排序，"@" 排在最前，"#"（未知）排在最后
 */
public class ContactsInfoPinyinComparator implements Comparator<ContactsInfo> {

	@Override
	public int compare(ContactsInfo o1, ContactsInfo o2) {
		return PinyinOrder.compare(o1.getFirstLetter(), o2.getFirstLetter());
	}
}
