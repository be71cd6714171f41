/*
 * Holds one student's result in one course: score and rank, a remark with the name of who wrote
 * it, and the exam time. Serializable, so it can travel between screens.
 */
package com.android.activity.score.importscore.model;

import java.io.Serializable;

/**
 * 学生一门科目的成绩与评语
 */
public class StuScore implements Serializable {
	private long id;
	private String courseName;
	/**
	 * A double; left unset it reads as 0.0, the same as a real zero.
	 */
	private double score;
	private String rank;
	private String remark;
	private String remarkPersonName;
	/**
	 * Kept as an unparsed string.
	 */
	private String examTime;

	public long getId() { return id; }
	public void setId(long id) { this.id = id; }
	public String getCourseName() { return courseName; }
	public void setCourseName(String courseName) { this.courseName = courseName; }
	public double getScore() { return score; }
	public void setScore(double score) { this.score = score; }
	public String getRank() { return rank; }
	public void setRank(String rank) { this.rank = rank; }
	public String getRemark() { return remark; }
	public void setRemark(String remark) { this.remark = remark; }
	public String getRemarkPersonName() { return remarkPersonName; }
	public void setRemarkPersonName(String remarkPersonName) { this.remarkPersonName = remarkPersonName; }
	public String getExamTime() { return examTime; }
	public void setExamTime(String examTime) { this.examTime = examTime; }
}
