/*
 * Describes one teacher in the contacts list and extends BasePinyinBean. All fields are read-only,
 * and departments and teacherClass are lists of TeacherDepartment and TeacherClass that stay null
 * when absent.
 */
package com.android.activity.oa.contacts.model;

import com.android.bean.BasePinyinBean;
import java.util.List;

/**
 * 通讯录中的一位教师
 */
public class TeacherContactsInfo extends BasePinyinBean {
	private String operName;
	private String operImg;
	private String mobile;
	private String sex;  //1 男
	private List<TeacherDepartment> departments;
	private List<TeacherClass> teacherClass;

	public String getOperName() {
		return operName;
	}

	public String getOperImg() {
		return operImg;
	}

	public String getMobile() {
		return mobile;
	}

	public String getSex() {
		return sex;
	}

	public List<TeacherDepartment> getDepartments() {
		return departments;
	}

	public List<TeacherClass> getTeacherClass() {
		return teacherClass;
	}
}
