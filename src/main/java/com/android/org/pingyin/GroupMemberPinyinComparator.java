/*
 * Sorts MembersInfoBean group members by getFirstLetter via PinyinOrder, so members sharing a
 * letter compare as 0.
 */
package com.android.org.pingyin;

import com.android.activity.im.bean.MembersInfoBean;

import java.util.Comparator;

/**
 * 按拼音首字母排序，"@" 排在最前，"#"（未知）排在最后
 */
public class GroupMemberPinyinComparator implements Comparator<MembersInfoBean> {

	@Override
	public int compare(MembersInfoBean o1, MembersInfoBean o2) {
		return PinyinOrder.compare(o1.getFirstLetter(), o2.getFirstLetter());
	}
}
