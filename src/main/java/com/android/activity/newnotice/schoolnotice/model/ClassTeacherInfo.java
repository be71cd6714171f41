/*
 * Holds a belongTo string together with a list of ClassTeacherObj entries, exposed through plain
 * getters and setters that store and return the references unchanged.
 */
package com.android.activity.newnotice.schoolnotice.model;

import java.util.ArrayList;

public class ClassTeacherInfo {
	private String belongTo;
	private ArrayList<ClassTeacherObj> list;

	public String getBelongTo() {
		return belongTo;
	}

	public void setBelongTo(String belongTo) {
		this.belongTo = belongTo;
	}

	public ArrayList<ClassTeacherObj> getList() {
		return list;
	}

	public void setList(ArrayList<ClassTeacherObj> list) {
		this.list = list;
	}

}
