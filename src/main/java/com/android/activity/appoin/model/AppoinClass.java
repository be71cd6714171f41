/*
 * Plain data holder for a class's id and name together with its list of students, read and written
 * through getters and setters with no checks.
 */
package com.android.activity.appoin.model;

import java.util.List;

/**
 * 可预约的班级及其学生（getStudents 的返回项）
 */
public class AppoinClass {

	private String classId;
	private String className;
	/**
	 * Null until setStus is called; getStus returns this same list object, so changes made through
	 * it show up in this instance.
	 */
	private List<AppoinStudent> stus;

	public String getClassId() {
		return classId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public List<AppoinStudent> getStus() {
		return stus;
	}

	public void setStus(List<AppoinStudent> stus) {
		this.stus = stus;
	}
}
