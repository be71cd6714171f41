/*
 * One subject within a score sheet, a numeric id and its name; Serializable so it can sit inside
 * the serializable sheet types.
 */
package com.android.activity.score.importscore.model;

import java.io.Serializable;

/**
 * 成绩单中的一门科目
 */
public class Course implements Serializable {
	private int courseId;
	private String cName;

	public int getCourseId() { return courseId; }
	public void setCourseId(int courseId) { this.courseId = courseId; }
	public String getcName() { return cName; }
	public void setcName(String cName) { this.cName = cName; }
}
