/*
 * Holds one lesson row as three strings: section, subject and a preformatted class time, each set
 * and read without checks.
 */
package com.android.activity.attendance.model;

/**
 * One lesson record of a teacher.
 */
public class TeacherRecord {
	private String sectionName;
	private String subjectName;
	/**
	 * classTimeStr is a ready-made string, and nothing here parses or formats it.
	 */
	private String classTimeStr;

	public String getSectionName() { return sectionName; }
	public void setSectionName(String sectionName) { this.sectionName = sectionName; }
	public String getSubjectName() { return subjectName; }
	public void setSubjectName(String subjectName) { this.subjectName = subjectName; }
	public String getClassTimeStr() { return classTimeStr; }
	public void setClassTimeStr(String classTimeStr) { this.classTimeStr = classTimeStr; }
}
