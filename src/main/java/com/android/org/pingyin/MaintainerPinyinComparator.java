/*
 * Sorts InSchoolManagerInfoBean entries by getFirstLetter through PinyinOrder.compare; only the
 * letter is compared, so same-letter entries tie at 0.
 */
package com.android.org.pingyin;

import com.android.activity.oa.devicemaintain.model.InSchoolManagerInfoBean;

import java.util.Comparator;

/**
 * 按拼音首字母排序，"@" 排在最前，"#"（未知）排在最后
 */
public class MaintainerPinyinComparator implements Comparator<InSchoolManagerInfoBean> {

	@Override
	public int compare(InSchoolManagerInfoBean o1, InSchoolManagerInfoBean o2) {
		return PinyinOrder.compare(o1.getFirstLetter(), o2.getFirstLetter());
	}
}
