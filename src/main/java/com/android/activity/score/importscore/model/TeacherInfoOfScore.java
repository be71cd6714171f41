/*
 * Holds one head teacher's message for an exam: its id, the exam number numId, the teacher's id
 * and name, the text in context and when it was written.
 */
package com.android.activity.score.importscore.model;

import java.io.Serializable;

/**
 * 班主任寄语
 */
public class TeacherInfoOfScore implements Serializable {
	private long id;
	/**
	 * Shares its name and int type with ScoreList's numId.
	 */
	private int numId;
	private String teaId;
	private String teacherName;
	private String context;
	/**
	 * Stored as an unparsed string.
	 */
	private String createTime;

	public long getId() { return id; }
	public void setId(long id) { this.id = id; }
	public int getNumId() { return numId; }
	public void setNumId(int numId) { this.numId = numId; }
	public String getTeaId() { return teaId; }
	public void setTeaId(String teaId) { this.teaId = teaId; }
	public String getTeacherName() { return teacherName; }
	public void setTeacherName(String teacherName) { this.teacherName = teacherName; }
	public String getContext() { return context; }
	public void setContext(String context) { this.context = context; }
	public String getCreateTime() { return createTime; }
	public void setCreateTime(String createTime) { this.createTime = createTime; }
}
