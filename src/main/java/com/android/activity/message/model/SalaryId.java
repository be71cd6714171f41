package com.android.activity.message.model;

/**
 * 会议消息 salaryId 字段里的 JSON：会议 id
 */
public class SalaryId {
	/**
	 * Meeting id parsed from the JSON text in a message's salaryId field.
	 */
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
