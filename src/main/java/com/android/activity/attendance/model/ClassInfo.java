/*
 * Holds a class id and name as Strings, both null until set, read and written through one-line
 * accessors.
 */
package com.android.activity.attendance.model;

/**
 * A class inside a grade.
 */
public class ClassInfo {
	private String classId;
	private String className;

	public String getClassId() { return classId; }
	public void setClassId(String classId) { this.classId = classId; }
	public String getClassName() { return className; }
	public void setClassName(String className) { this.className = className; }
}
