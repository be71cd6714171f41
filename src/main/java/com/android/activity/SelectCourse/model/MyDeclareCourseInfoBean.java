/*
 * Serializable row for one declared course: id, name, type name, a time string and a status
 * string, all stored as given with no parsing or validation.
 */
package com.android.activity.SelectCourse.model;

import java.io.Serializable;

/**
 * 我的申报列表项；status 为审核状态文字（通过、拒绝、审核中）
 */
public class MyDeclareCourseInfoBean implements Serializable {
	private int id;
	private String name;
	private String typeName;
	/**
	 * time is kept as text; nothing here parses it into a date.
	 */
	private String time;
	private String status;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
