/*
 * Groups the data for one student's score view: teacher info, student info, a score name and the
 * list of StuScore entries, each set and read independently. It implements Serializable, so it can
 * be written with Java serialization, which also requires the type of each non-null field to be
 * serializable.
 */
package com.android.activity.score.importscore.model;

import java.io.Serializable;
import java.util.List;

/**
 * 显示学生信息的实体类
 * 
 */
public class ScoreInfoBean implements Serializable {
	private TeacherInfoOfScore teaMessage; // 教师信息
	private StudentInfoOfScore student; // 学生信息
	private String numName; // 成绩名称
	private List<StuScore> stuScoreList; // 学生成绩

	public TeacherInfoOfScore getTeaMessage() {
		return teaMessage;
	}

	public void setTeaMessage(TeacherInfoOfScore teaMessage) {
		this.teaMessage = teaMessage;
	}

	public StudentInfoOfScore getStudent() {
		return student;
	}

	public void setStudent(StudentInfoOfScore student) {
		this.student = student;
	}

	public String getNumName() {
		return numName;
	}

	public void setNumName(String numName) {
		this.numName = numName;
	}

	public List<StuScore> getStuScoreList() {
		return stuScoreList;
	}

	public void setStuScoreList(List<StuScore> stuScoreList) {
		this.stuScoreList = stuScoreList;
	}

}
