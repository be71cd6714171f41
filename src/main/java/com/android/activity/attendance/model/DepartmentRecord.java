/*
 * Pairs a teacher name with a status name, both plain Strings kept as given; the class only stores
 * text, and any status logic sits outside it.
 */
package com.android.activity.attendance.model;

/**
 * A teacher row of a department's attendance records.
 */
public class DepartmentRecord {
	private String teacherName;
	private String statusName;

	public String getTeacherName() { return teacherName; }
	public void setTeacherName(String teacherName) { this.teacherName = teacherName; }
	public String getStatusName() { return statusName; }
	public void setStatusName(String statusName) { this.statusName = statusName; }
}
