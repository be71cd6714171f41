/*
 * Describes one score sheet: a numbered exam (numId, numName) for one class, with a headline
 * course and the list of courses it covers. Serializable, so the sheet and its Course entries can
 * be passed between screens as one object.
 */
package com.android.activity.score.importscore.model;

import java.io.Serializable;
import java.util.List;

/**
 * 成绩单（某次考试的一个班级）
 */
public class ScoreList implements Serializable {
	private int numId;
	private String numName;
	private long classId;
	private String className;
	/**
	 * courseId and courseName name one course while courseList can hold several; nothing here
	 * keeps them consistent.
	 */
	private int courseId;
	private String courseName;
	private int type;
	private List<Course> courseList;

	public int getNumId() { return numId; }
	public void setNumId(int numId) { this.numId = numId; }
	public String getNumName() { return numName; }
	public void setNumName(String numName) { this.numName = numName; }
	public long getClassId() { return classId; }
	public void setClassId(long classId) { this.classId = classId; }
	public String getClassName() { return className; }
	public void setClassName(String className) { this.className = className; }
	public int getCourseId() { return courseId; }
	public void setCourseId(int courseId) { this.courseId = courseId; }
	public String getCourseName() { return courseName; }
	public void setCourseName(String courseName) { this.courseName = courseName; }
	public int getType() { return type; }
	public void setType(int type) { this.type = type; }
	public List<Course> getCourseList() { return courseList; }
	public void setCourseList(List<Course> courseList) { this.courseList = courseList; }
}
