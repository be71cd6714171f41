package com.android.activity.newnotice.schoolnotice.model;

import java.io.Serializable;

/**
 * 班级或部门下的一位教师
 */
public class ClassTeacherObj implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String belongTo;
	private String operImg;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBelongTo() {
		return belongTo;
	}

	public void setBelongTo(String belongTo) {
		this.belongTo = belongTo;
	}

	public String getOperImg() {
		return operImg;
	}

	public void setOperImg(String operImg) {
		this.operImg = operImg;
	}
}
