/*
 * Stores one teacher row of the search results, inheriting its sort fields from BasePinyinBean and
 * adding id, name, department and image strings, each with a plain getter and setter.
 */
package com.android.activity.attendance.model;

import com.android.bean.BasePinyinBean;

/**
 * A teacher in the personnel search (simpleSpelling, set by the search screen, orders the list).
 */
public class TeacherSearchInfo extends BasePinyinBean {
	private String teacherId;
	private String teacherName;
	/**
	 * deptId and deptName are set separately, and nothing keeps them consistent.
	 */
	private String deptId;
	private String deptName;
	/**
	 * operImg stays null unless a caller sets it.
	 */
	private String operImg;

	public String getTeacherId() { return teacherId; }
	public void setTeacherId(String teacherId) { this.teacherId = teacherId; }
	public String getTeacherName() { return teacherName; }
	public void setTeacherName(String teacherName) { this.teacherName = teacherName; }
	public String getDeptId() { return deptId; }
	public void setDeptId(String deptId) { this.deptId = deptId; }
	public String getDeptName() { return deptName; }
	public void setDeptName(String deptName) { this.deptName = deptName; }
	public String getOperImg() { return operImg; }
	public void setOperImg(String operImg) { this.operImg = operImg; }
}
