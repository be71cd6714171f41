/*
 * Mutable record of one row, holding a status code, the student and relation, and text fields for
 * the appointment time, content and creation time, each set and read through plain accessors.
 */
package com.android.activity.appoin.model;

/**
 * 预约管理列表项（旧版列表）
 */
public class AppoinManageInfo {
	/**
	 * Plain int, so it reads 0 until set; the shown code gives its values no meaning.
	 */
	private int status;
	private String studentName;
	private String relation;
	/**
	 * Times are kept as text, and nothing here parses them or checks their format.
	 */
	private String apppointTime;
	private String content;
	private String createTime;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getStudentName() {
		return studentName;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public String getRelation() {
		return relation;
	}

	public void setRelation(String relation) {
		this.relation = relation;
	}

	public String getApppointTime() {
		return apppointTime;
	}

	public void setApppointTime(String apppointTime) {
		this.apppointTime = apppointTime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
