/*
 * Holds one student row of the search results as get/set pairs over id, name, grade, class and
 * image strings, and inherits its remaining fields from BasePinyinBean.
 */
package com.android.activity.attendance.model;

import com.android.bean.BasePinyinBean;

/**
 * A student found by the fuzzy search (simpleSpelling, set by the search screen, orders the list).
 */
public class StudentSearchInfo extends BasePinyinBean {
	/**
	 * id and userId are separate fields, and nothing here ties one to the other, so a caller must
	 * pick the one its request expects.
	 */
	private String id;
	private String userId;
	private String stuName;
	/**
	 * Each id pairs with a display string (gradeId with stuGrade, classId with stuClass); they
	 * stay in step only if a caller sets both.
	 */
	private String gradeId;
	private String stuGrade;
	private String classId;
	private String stuClass;
	/**
	 * operImg has no default and stays null unless set.
	 */
	private String operImg;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getUserId() { return userId; }
	public void setUserId(String userId) { this.userId = userId; }
	public String getStuName() { return stuName; }
	public void setStuName(String stuName) { this.stuName = stuName; }
	public String getGradeId() { return gradeId; }
	public void setGradeId(String gradeId) { this.gradeId = gradeId; }
	public String getStuGrade() { return stuGrade; }
	public void setStuGrade(String stuGrade) { this.stuGrade = stuGrade; }
	public String getClassId() { return classId; }
	public void setClassId(String classId) { this.classId = classId; }
	public String getStuClass() { return stuClass; }
	public void setStuClass(String stuClass) { this.stuClass = stuClass; }
	public String getOperImg() { return operImg; }
	public void setOperImg(String operImg) { this.operImg = operImg; }
}
