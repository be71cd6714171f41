/*
 * Serves two shapes of row with one type: a row of a class's course score sheet (id, class, course
 * text, type, exam name, course list) and one student's result (student id, name, number, score,
 * rank). Whichever shape is used, the other group's fields stay null or zero, so readers must know
 * which shape they hold.
 */
package com.android.activity.score.importscore.model;

import java.io.Serializable;
import java.util.List;

/**
 * 班级课程成绩单的一行，或成绩单中一个学生的成绩
 */
public class CourseList implements Serializable {
	private int id;
	private long classId;
	private String className;
	private String courseStr;
	private int type;
	private String numName;
	private List<Course> courseList;
	private String stuId;
	private String stuName;
	private String stuNo;
	/**
	 * A double, so an unset score reads as 0.0 and cannot be told apart from a real zero.
	 */
	private double score;
	/**
	 * Kept as text rather than a number.
	 */
	private String rank;

	public int getId() { return id; }
	public void setId(int id) { this.id = id; }
	public long getClassId() { return classId; }
	public void setClassId(long classId) { this.classId = classId; }
	public String getClassName() { return className; }
	public void setClassName(String className) { this.className = className; }
	public String getCourseStr() { return courseStr; }
	public void setCourseStr(String courseStr) { this.courseStr = courseStr; }
	public int getType() { return type; }
	public void setType(int type) { this.type = type; }
	public String getNumName() { return numName; }
	public void setNumName(String numName) { this.numName = numName; }
	public List<Course> getCourseList() { return courseList; }
	public void setCourseList(List<Course> courseList) { this.courseList = courseList; }
	public String getStuId() { return stuId; }
	public void setStuId(String stuId) { this.stuId = stuId; }
	public String getStuName() { return stuName; }
	public void setStuName(String stuName) { this.stuName = stuName; }
	public String getStuNo() { return stuNo; }
	public void setStuNo(String stuNo) { this.stuNo = stuNo; }
	public double getScore() { return score; }
	public void setScore(double score) { this.score = score; }
	public String getRank() { return rank; }
	public void setRank(String rank) { this.rank = rank; }
}
