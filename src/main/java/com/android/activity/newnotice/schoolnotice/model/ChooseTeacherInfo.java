package com.android.activity.newnotice.schoolnotice.model;

import java.io.Serializable;

/**
 * 可选的一位教师
 */
public class ChooseTeacherInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String teacherId;
	private String teacherName;
	private String operImg;

	public String getTeacherId() {
		return teacherId;
	}

	public void setTeacherId(String teacherId) {
		this.teacherId = teacherId;
	}

	public String getTeacherName() {
		return teacherName;
	}

	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}

	public String getOperImg() {
		return operImg;
	}

	public void setOperImg(String operImg) {
		this.operImg = operImg;
	}
}
