/*
 * Read-only summary of one class: id, name, total, boy and girl counts, and its teachers as
 * TeacherInfo entries. The counts are ints, so an absent value reads as 0.
 */
package com.android.activity.classmanage.model;

import java.util.List;

/**
 * A class of the school (getschoolClassInfo).
 */
public class ClassInfo {
	private String classId;
	private String className;
	private int totalNum;
	private int boyNum;
	private int grilNum;
	private List<TeacherInfo> teaInfoList;

	public String getClassId() {
		return classId;
	}

	public String getClassName() {
		return className;
	}

	public int getTotalNum() {
		return totalNum;
	}

	public int getBoyNum() {
		return boyNum;
	}

	public int getGrilNum() {
		return grilNum;
	}

	public List<TeacherInfo> getTeaInfoList() {
		return teaInfoList;
	}
}
