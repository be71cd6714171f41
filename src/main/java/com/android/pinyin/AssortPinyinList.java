/*
 * Each added AllIteamstate passes through the KeySort below, whose key is getFirstChar of its
 * name, so null, blank or non-letter names land in "#"; getHashList exposes the live list for
 * adding, sorting and reading.
 */
package com.android.pinyin;

import com.android.model.AllIteamstate;
import com.android.model.KeySort;

/**
 * 按名字拼音首字母分组的列表（字母索引列表用）
 */
public class AssortPinyinList {
	private final HashList<String, AllIteamstate> hashList = new HashList<String, AllIteamstate>(
			new KeySort<String, AllIteamstate>() {
				@Override
				public String getKey(AllIteamstate value) {
					return getFirstChar(value.getName());
				}
			});

	/** 名字的首字母（大写），不是字母时为 "#" */
	public String getFirstChar(String value) {
		return PinYinTools.getFirstChar(value);
	}

	public HashList<String, AllIteamstate> getHashList() {
		return hashList;
	}
}
