/*
 * Holds a department's int id and full name, both read-only.
 */
package com.android.activity.oa.contacts.model;

/**
 * 教师所在的部门
 */
public class TeacherDepartment {
	private int id;
	private String fullName;

	public int getId() {
		return id;
	}

	public String getFullName() {
		return fullName;
	}
}
