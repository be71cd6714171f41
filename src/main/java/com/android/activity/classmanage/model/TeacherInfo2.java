/*
 * Serializable holder for one teacher's details, with the same fields as TeacherInfo plus a mobile
 * number. Here the head-teacher flag is a boolean instead of a string. Every accessor is a plain
 * get or set with no validation.
 */
package com.android.activity.classmanage.model;

import java.io.Serializable;
import java.util.List;

public class TeacherInfo2 implements Serializable {
	/**
	 * Primitive flag that defaults to false; its accessors are named isHeadTea and setHeadTea
	 * rather than a get-prefixed pair.
	 */
	private boolean isHeadTea;
	private String teaName;
	private String subjectName;
	private String teaId;
	private String sex;
	/**
	 * Mobile number, the one field TeacherInfo does not carry.
	 */
	private String mobile;
	private String operImg;
	private int levels;
	private List<String> subjectInfo;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public List<String> getSubjectInfo() {
		return subjectInfo;
	}

	public void setSubjectInfo(List<String> subjectInfo) {
		this.subjectInfo = subjectInfo;
	}

	public boolean isHeadTea() {
		return isHeadTea;
	}

	public void setHeadTea(boolean isHeadTea) {
		this.isHeadTea = isHeadTea;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getOperImg() {
		return operImg;
	}

	public void setOperImg(String operImg) {
		this.operImg = operImg;
	}

	public String getTeaName() {
		return teaName;
	}

	public void setTeaName(String teaName) {
		this.teaName = teaName;
	}

	public String getSubjectName() {
		return subjectName;
	}

	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}

	public String getTeaId() {
		return teaId;
	}

	public void setTeaId(String teaId) {
		this.teaId = teaId;
	}

	public int getLevels() {
		return levels;
	}

	public void setLevels(int levels) {
		this.levels = levels;
	}

}
