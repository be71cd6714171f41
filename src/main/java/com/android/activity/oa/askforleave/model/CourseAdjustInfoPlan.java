/*
 * Read-only holder pairing a numeric course id with the course and class names.
 */
package com.android.activity.oa.askforleave.model;

/**
 * 课程项的课表计划：班级与课程
 */
public class CourseAdjustInfoPlan {
	private int courseId;
	private String courseName;
	private String className;

	public int getCourseId() {
		return courseId;
	}

	public String getCourseName() {
		return courseName;
	}

	public String getClassName() {
		return className;
	}
}
