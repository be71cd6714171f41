/*
 * Serializable holder for one teacher's details: name, id, subject name, sex, operImg, a levels
 * number and a list of subject strings. Each field is exposed through a plain getter and setter
 * pair with no checks or conversion.
 */
package com.android.activity.classmanage.model;

import java.io.Serializable;
import java.util.List;

public class TeacherInfo implements Serializable {
/**
 * Head-teacher flag stored as text. It is the only field with a default, "0"; the others start as
 * null or 0.
 */
private  String isHeadTea = "0";
private String teaName;
private String subjectName;
private String teaId;
private  String sex;
private String operImg;
private  int levels;
private List<String> subjectInfo;

public List<String> getSubjectInfo() {
	return subjectInfo;
}
public void setSubjectInfo(List<String> subjectInfo) {
	this.subjectInfo = subjectInfo;
}
public String getIsHeadTea() {
	return isHeadTea;
}
public void setIsHeadTea(String isHeadTea) {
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
