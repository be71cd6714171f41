/*
 * Holds a teacher's String id and name, null until set, with one-line accessors and no checks on
 * either value.
 */
package com.android.activity.attendance.model;

/**
 * A teacher of a department (public/departUsers).
 */
public class DepartUserBean {
	private String id;
	private String teacherName;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getTeacherName() { return teacherName; }
	public void setTeacherName(String teacherName) { this.teacherName = teacherName; }
}
