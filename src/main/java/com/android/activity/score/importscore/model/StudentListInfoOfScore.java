/*
 * Holds one student in a class roster for scores: user id, name and an image reference in
 * stuOperImg, all plain strings, Serializable for passing between screens.
 */
package com.android.activity.score.importscore.model;

import java.io.Serializable;

/**
 * 班级学生列表中的学生
 */
public class StudentListInfoOfScore implements Serializable {
	private String userId;
	private String stuName;
	private String stuOperImg;

	public String getUserId() { return userId; }
	public void setUserId(String userId) { this.userId = userId; }
	public String getStuName() { return stuName; }
	public void setStuName(String stuName) { this.stuName = stuName; }
	public String getStuOperImg() { return stuOperImg; }
	public void setStuOperImg(String stuOperImg) { this.stuOperImg = stuOperImg; }
}
