/*
 * Serializable row for one of the user's elective teaching classes: an id, a name and two integer
 * counts, pNum and alNum.
 */
package com.android.activity.SelectCourse.model;

import java.io.Serializable;

/**
 * 我的选修教学班列表项
 */
public class MySecInfoBean implements Serializable {
	private int id;
	private String name;
	private int pNum;
	private int alNum;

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
	 * The field pNum is exposed as getPNum and setPNum.
	 */
	public int getPNum() {
		return pNum;
	}

	public void setPNum(int pNum) {
		this.pNum = pNum;
	}

	public int getAlNum() {
		return alNum;
	}

	public void setAlNum(int alNum) {
		this.alNum = alNum;
	}
}
