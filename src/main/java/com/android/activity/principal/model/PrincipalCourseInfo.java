/*
 * Carries one of today's courses in principal mode as a single preformatted string.
 */
package com.android.activity.principal.model;

/**
 * 园长模式 今日课程
 */
public class PrincipalCourseInfo {
	private String courseString;

	public String getCourseString() { return courseString; }
	public void setCourseString(String courseString) { this.courseString = courseString; }
}
