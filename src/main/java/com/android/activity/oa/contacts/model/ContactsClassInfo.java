/*
 * Holds one class name with its teacher and student lists; both lists are null until their setters
 * run.
 */
package com.android.activity.oa.contacts.model;

import com.android.activity.classmanage.model.StudentInfo;
import com.android.activity.classmanage.model.TeacherInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class ContactsClassInfo implements Serializable{
 
	/**
	 * Fixed version id: changing it stops older serialized instances from being read back.
	 * Serialization also needs every TeacherInfo and StudentInfo element to be serializable.
	 */
	private static final long serialVersionUID = 1L;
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
