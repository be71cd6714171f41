/*
 * Holds one timetable section of a class, with class, section and course ids and names plus two
 * status strings.
 */
package com.android.activity.classcall.bean;

/**
 * A section of today's timetable (sectionStatus 1 not started, 2 in class, 3 over, 4 no class; isCallName "0" not called yet).
 */
public class CourseInfo {
	private String classId;
	private String className;
	private String sectionId;
	private String sectionName;
	/**
	 * courseId and courseName are stored separately and never checked against each other.
	 */
	private String courseId;
	private String courseName;
	/**
	 * sectionStatus is a String, so compare it with equals against the listed codes, never with
	 * ==, which tests identity.
	 */
	private String sectionStatus;
	/**
	 * isCallName is also a String; compare it with equals, and treat null as a case apart from
	 * "0".
	 */
	private String isCallName;

	public String getClassId() { return classId; }
	public void setClassId(String classId) { this.classId = classId; }
	public String getClassName() { return className; }
	public void setClassName(String className) { this.className = className; }
	public String getSectionId() { return sectionId; }
	public void setSectionId(String sectionId) { this.sectionId = sectionId; }
	public String getSectionName() { return sectionName; }
	public void setSectionName(String sectionName) { this.sectionName = sectionName; }
	public String getCourseId() { return courseId; }
	public void setCourseId(String courseId) { this.courseId = courseId; }
	public String getCourseName() { return courseName; }
	public void setCourseName(String courseName) { this.courseName = courseName; }
	public String getSectionStatus() { return sectionStatus; }
	public void setSectionStatus(String sectionStatus) { this.sectionStatus = sectionStatus; }
	public String getIsCallName() { return isCallName; }
	public void setIsCallName(String isCallName) { this.isCallName = isCallName; }
}
