/*
 * Serializable value bean for one course area: its own id, a type name (tName), a second id and
 * name pair (fId, fName), and integer credit and hours values.
 */
package com.android.activity.SelectCourse.model;

import java.io.Serializable;

/**
 * 课程领域：类型名、领域名、学分与学时
 */
public class CourseCatoryInfoBean implements Serializable {
	private int id;
	private String tName;
	private int fId;
	private String fName;
	private int credit;
	private int hours;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Accessor names capitalise the field, so tName is read through getTName and written through
	 * setTName.
	 */
	public String getTName() {
		return tName;
	}

	public void setTName(String tName) {
		this.tName = tName;
	}

	public int getFId() {
		return fId;
	}

	public void setFId(int fId) {
		this.fId = fId;
	}

	public String getFName() {
		return fName;
	}

	public void setFName(String fName) {
		this.fName = fName;
	}

	public int getCredit() {
		return credit;
	}

	public void setCredit(int credit) {
		this.credit = credit;
	}

	public int getHours() {
		return hours;
	}

	public void setHours(int hours) {
		this.hours = hours;
	}
}
