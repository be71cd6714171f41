/*
 * Holds the student shown on a score detail page: user id, class id, class name, student name and
 * an image reference. Serializable, so it can be passed between screens.
 */
package com.android.activity.score.importscore.model;

import java.io.Serializable;

/**
 * 成绩详情中的学生信息
 */
public class StudentInfoOfScore implements Serializable {
	private String userId;
	/**
	 * A String here, while the score sheet types keep classId as a long, so moving between them
	 * needs parsing.
	 */
	private String classId;
	private String stuClass;
	private String stuName;
	private String operImg;

	public String getUserId() { return userId; }
	public void setUserId(String userId) { this.userId = userId; }
	public String getClassId() { return classId; }
	public void setClassId(String classId) { this.classId = classId; }
	public String getStuClass() { return stuClass; }
	public void setStuClass(String stuClass) { this.stuClass = stuClass; }
	public String getStuName() { return stuName; }
	public void setStuName(String stuName) { this.stuName = stuName; }
	public String getOperImg() { return operImg; }
	public void setOperImg(String operImg) { this.operImg = operImg; }
}
