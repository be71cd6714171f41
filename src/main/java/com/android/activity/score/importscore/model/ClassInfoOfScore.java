/*
 * Describes one class on the score home page: the class id and name, the subject taught and the
 * teacher's post there. Serializable, so an instance can travel inside an Intent or Bundle.
 */
package com.android.activity.score.importscore.model;

import java.io.Serializable;

/**
 * 成绩首页的班级（班级、科目、教师职务）
 */
public class ClassInfoOfScore implements Serializable {
	/**
	 * Ids are long and read as 0 when never set.
	 */
	private long classId;
	private String className;
	private long subjectId;
	private String teacherPost;

	public long getClassId() { return classId; }
	public void setClassId(long classId) { this.classId = classId; }
	public String getClassName() { return className; }
	public void setClassName(String className) { this.className = className; }
	public long getSubjectId() { return subjectId; }
	public void setSubjectId(long subjectId) { this.subjectId = subjectId; }
	public String getTeacherPost() { return teacherPost; }
	public void setTeacherPost(String teacherPost) { this.teacherPost = teacherPost; }
}
