/*
 * Mutable record of four Strings (section and course names, the workDay and an operImg value),
 * each null until set.
 */
package com.android.activity.attendance.model;

/**
 * One lesson record of a single student.
 */
public class SingleStuAttInfo {
	private String sectionName;
	private String courseName;
	/**
	 * Kept as text; nothing here parses workDay into a date or checks its form.
	 */
	private String workDay;
	private String operImg;

	public String getSectionName() { return sectionName; }
	public void setSectionName(String sectionName) { this.sectionName = sectionName; }
	public String getCourseName() { return courseName; }
	public void setCourseName(String courseName) { this.courseName = courseName; }
	public String getWorkDay() { return workDay; }
	public void setWorkDay(String workDay) { this.workDay = workDay; }
	public String getOperImg() { return operImg; }
	public void setOperImg(String operImg) { this.operImg = operImg; }
}
