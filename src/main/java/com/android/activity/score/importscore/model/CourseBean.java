/*
 * Carries a list of CourseList entries in its data field, which the accessors set and read.
 */
package com.android.activity.score.importscore.model;

import java.util.List;

/**
 * 课程轴
 * 
 */
public class CourseBean {
	private List<CourseList> data;

	public List<CourseList> getData() {
		return data;
	}

	public void setData(List<CourseList> data) {
		this.data = data;
	}
}
