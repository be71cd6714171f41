package com.android.activity.newnotice.schoolnotice.model;

import java.io.Serializable;
import java.util.List;

/**
 * 学校通讯录中的一位教师
 */
public class TeacherContactsInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String userid;
	private String operName;
	private List<TeacherClass> teacherClass;
	private List<TeacherDepartment> departments;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getOperName() {
		return operName;
	}

	public void setOperName(String operName) {
		this.operName = operName;
	}

	public List<TeacherClass> getTeacherClass() {
		return teacherClass;
	}

	public void setTeacherClass(List<TeacherClass> teacherClass) {
		this.teacherClass = teacherClass;
	}

	public List<TeacherDepartment> getDepartments() {
		return departments;
	}

	public void setDepartments(List<TeacherDepartment> departments) {
		this.departments = departments;
	}
}
