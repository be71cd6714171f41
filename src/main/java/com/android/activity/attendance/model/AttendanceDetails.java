/*
 * Mutable row for one student, with ids and names for the student, class and grade plus an operImg
 * string. All fields are Strings that are null until set, exposed through one-line accessors with
 * no checks.
 */
package com.android.activity.attendance.model;

/**
 * One student counted under a status in the attendance statistics.
 */
public class AttendanceDetails {
	/**
	 * The field and its accessors use a lowercase id (getStudentid), unlike the camel case of
	 * stuName, and any name-based mapping sees the field as studentid.
	 */
	private String studentid;
	private String stuName;
	private String classId;
	private String className;
	private String gradeId;
	private String gradeName;
	/**
	 * Only stored and returned here; nothing in the class reads or shapes its content.
	 */
	private String operImg;

	public String getStudentid() { return studentid; }
	public void setStudentid(String studentid) { this.studentid = studentid; }
	public String getStuName() { return stuName; }
	public void setStuName(String stuName) { this.stuName = stuName; }
	public String getClassId() { return classId; }
	public void setClassId(String classId) { this.classId = classId; }
	public String getClassName() { return className; }
	public void setClassName(String className) { this.className = className; }
	public String getGradeId() { return gradeId; }
	public void setGradeId(String gradeId) { this.gradeId = gradeId; }
	public String getGradeName() { return gradeName; }
	public void setGradeName(String gradeName) { this.gradeName = gradeName; }
	public String getOperImg() { return operImg; }
	public void setOperImg(String operImg) { this.operImg = operImg; }
}
