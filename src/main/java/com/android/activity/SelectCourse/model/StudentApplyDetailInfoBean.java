/*
 * Serializable row for one student who applied to an elective: id, name, class, an image path
 * string and a check flag.
 */
package com.android.activity.SelectCourse.model;

import java.io.Serializable;

/**
 * 报名某选修课的学生；check 为界面上的勾选状态
 */
public class StudentApplyDetailInfoBean implements Serializable {
	private int id;
	private String name;
	private String bClass;
	private String operImg;
	/**
	 * It starts false and changes only through setCheck.
	 */
	private boolean check;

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

	/**
	 * Accessors for bClass use a lowercase b: getbClass and setbClass.
	 */
	public String getbClass() {
		return bClass;
	}

	public void setbClass(String bClass) {
		this.bClass = bClass;
	}

	public String getOperImg() {
		return operImg;
	}

	public void setOperImg(String operImg) {
		this.operImg = operImg;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}
}
