/*
 * Serializable holder for a class's name with its teacher and student lists, so the group can
 * travel between screens as one object. The getters return the stored lists themselves, so callers
 * share them.
 */
package com.android.activity.classmanage.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ClassModel implements Serializable{
	private String className;
	private ArrayList<TeacherInfo> teaInfo;
	private ArrayList<StudentInfo> stuInfo;
	public String getClassName() {
		return className;
	}
	public void setClassName(String className) {
		this.className = className;
	}
	public ArrayList<TeacherInfo> getTeaInfo() {
		return teaInfo;
	}
	public void setTeaInfo(ArrayList<TeacherInfo> teaInfo) {
		this.teaInfo = teaInfo;
	}
	public ArrayList<StudentInfo> getStuInfo() {
		return stuInfo;
	}
	public void setStuInfo(ArrayList<StudentInfo> stuInfo) {
		this.stuInfo = stuInfo;
	}
	
}
