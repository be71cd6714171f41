package com.android.model;

/**
 * 从值中取出用于排序/分组的 key
 */
public interface KeySort<K, V>{
	 /**
	  * Returns the key used to sort or group a value. Implementations decide what happens when the
	  * value is null.
	  */
	 K getKey(V val);
}
