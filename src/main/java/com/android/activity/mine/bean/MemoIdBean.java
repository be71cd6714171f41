/*
 * One memo id, sent as an element of a JSON array when deleting.
 */
package com.android.activity.mine.bean;

/**
 * 删除备忘录时发送的id（以JSON数组发送）
 */
public class MemoIdBean {
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
