/*
 * Serializable row that can describe a grade or a class. It holds ids and names for both levels
 * plus four int counts, each read and written through plain accessors.
 */
package com.android.activity.attendance.model;

import java.io.Serializable;

/**
 * Gate counts of one grade or class.
 */
public class StudentSchoolAccessInfoBean implements Serializable {
	/**
	 * Both grade and class fields exist, and nothing here requires the class ones, so they stay
	 * null unless set.
	 */
	private String gradeId;
	private String gradeName;
	private String classId;
	private String className;
	/**
	 * Counts default to 0 and are stored as given. Nothing checks that inSignNum, outSignNum and
	 * noSignNum add up to totalNum, so a row with 30 total, 20 in, 5 out and 3 unsigned is
	 * accepted.
	 */
	private int totalNum;
	private int inSignNum;
	private int outSignNum;
	private int noSignNum;

	public String getGradeId() { return gradeId; }
	public void setGradeId(String gradeId) { this.gradeId = gradeId; }
	public String getGradeName() { return gradeName; }
	public void setGradeName(String gradeName) { this.gradeName = gradeName; }
	public String getClassId() { return classId; }
	public void setClassId(String classId) { this.classId = classId; }
	public String getClassName() { return className; }
	public void setClassName(String className) { this.className = className; }
	public int getTotalNum() { return totalNum; }
	public void setTotalNum(int totalNum) { this.totalNum = totalNum; }
	public int getInSignNum() { return inSignNum; }
	public void setInSignNum(int inSignNum) { this.inSignNum = inSignNum; }
	public int getOutSignNum() { return outSignNum; }
	public void setOutSignNum(int outSignNum) { this.outSignNum = outSignNum; }
	public int getNoSignNum() { return noSignNum; }
	public void setNoSignNum(int noSignNum) { this.noSignNum = noSignNum; }
}
