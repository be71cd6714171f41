/*
 * Holds one class name string, exposed read-only through getClassName.
 */
package com.android.activity.oa.contacts.model;

/**
 * 教师任课的班级
 */
public class TeacherClass {
	private String className;

	public String getClassName() {
		return className;
	}
}
