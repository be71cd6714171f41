package com.android.activity.newnotice.schoolnotice.model;

import java.io.Serializable;

/**
 * 教师所在的部门
 */
public class TeacherDepartment implements Serializable {
	private static final long serialVersionUID = 1L;
	private long id;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}
}
