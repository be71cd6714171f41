package com.android.activity.classmanage.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Students and teachers of a class (getAllUserRelationByClassId); handed to the fragments as a Serializable argument.
 */
public class ClassDetailInfoModel implements Serializable {
	private String className;
	/**
	 * Declared as ArrayList, not List, because ArrayList is Serializable and the whole object goes
	 * as a fragment argument.
	 */
	private ArrayList<StudentInfo> stuInfo;
	private ArrayList<TeacherInfo2> teaInfo;

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public ArrayList<StudentInfo> getStuInfo() {
		return stuInfo;
	}

	public ArrayList<TeacherInfo2> getTeaInfo() {
		return teaInfo;
	}
}
