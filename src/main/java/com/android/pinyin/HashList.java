/*
 * Two structures stay in step: keyArr holds each distinct key once in group order, and map holds
 * each key's value list. add derives the key with KeySort, opening a new group the first time a
 * key appears; sortKeyComparator reorders only keyArr, and the index-based getters and getValues
 * follow that order.
 */
package com.android.pinyin;

import com.android.model.KeySort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 按 key 分组的列表：每个值按 KeySort 取得 key，同 key 的值放在一组，组的顺序可排序
 */
public class HashList<K, V> {
	private final KeySort<K, V> keySort;
	private final List<K> keyArr = new ArrayList<K>();
	private final Map<K, List<V>> map = new HashMap<K, List<V>>();

	public HashList(KeySort<K, V> keySort) {
		this.keySort = keySort;
	}

	public void add(V value) {
		K key = keySort.getKey(value);
		List<V> list = map.get(key);
		if (list == null) {
			list = new ArrayList<V>();
			map.put(key, list);
			// Keys join keyArr only here and leave only through clear, which keeps keyArr equal to
			// map's key set.
			keyArr.add(key);
		}
		list.add(value);
	}

	public void clear() {
		keyArr.clear();
		map.clear();
	}

	/** 组数 */
	public int size() {
		return keyArr.size();
	}

	public K getKey(int keyIndex) {
		return keyArr.get(keyIndex);
	}

	public List<V> getValueListIndex(int keyIndex) {
		return map.get(keyArr.get(keyIndex));
	}

	public V getValueIndex(int keyIndex, int valueIndex) {
		return getValueListIndex(keyIndex).get(valueIndex);
	}

	/** key 所在的组号，没有时为 -1 */
	public int indexOfKey(K key) {
		return keyArr.indexOf(key);
	}

	/** 按组的顺序列出全部值 */
	public List<V> getValues() {
		List<V> values = new ArrayList<V>();
		for (K key : keyArr) {
			values.addAll(map.get(key));
		}
		return values;
	}

	public void sortKeyComparator(Comparator<K> comparator) {
		Collections.sort(keyArr, comparator);
	}
}
