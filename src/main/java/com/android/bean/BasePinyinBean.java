/*
 * Keeps a pinyin abbreviation in a database column and derives a single first letter from it.
 */
package com.android.bean;

import org.xutils.db.annotation.Column;

/**
 * 将在通讯录中用到的拼音相关数据单独拿出来放在一个 bean类中，由通讯录中的其他bean继承此类
 *
 */
public class BasePinyinBean {
	@Column(name = "simpleSpelling")
	protected String simpleSpelling;// 简拼

	public String getSimpleSpelling() {
		return simpleSpelling;
	}

	public void setSimpleSpelling(String simpleSpelling) {
		this.simpleSpelling = simpleSpelling;
	}
	
	/**
	 * 获取简拼的第一个字母（拼音首字母），无简拼时返回"#"
	 */
	public String getFirstLetter() {
		// The default "#" covers both null and empty abbreviations. For example "zs" gives "z".
		String firstLetter="#";
		if(simpleSpelling!=null && simpleSpelling.length() > 0) {
			firstLetter = String.valueOf(simpleSpelling.charAt(0));
		}
		return firstLetter;
	}
}
