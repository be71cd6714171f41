package com.android.activity.newnotice.schoolnotice.model;

import java.io.Serializable;

/**
 * 教师任课的班级
 */
public class TeacherClass implements Serializable {
	private static final long serialVersionUID = 1L;
	private long classId;

	public long getClassId() {
		return classId;
	}

	public void setClassId(long classId) {
		this.classId = classId;
	}
}
