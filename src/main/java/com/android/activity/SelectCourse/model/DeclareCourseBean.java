/*
 * Serializable holder for one row of the declared-course list. It holds the course, plan, field
 * and teacher names, head counts, status, icon, place and class. It has no logic: each accessor
 * reads or writes one field, so unset strings read null and unset numbers read 0.
 */
package com.android.activity.SelectCourse.model;

import java.io.Serializable;

/**
 * 课程管理---我的申报课程
 */
public class DeclareCourseBean implements Serializable{
/**id*/
private String id;
/**课程名称*/
private String name;
/**所属计划id*/
private int planId;
/**领域id*/
private int hrsctId;
/**申报人数*/
private int pNum;
/**学员已申请*/
private int stuRm;
/**状态*/
private int status;
/**介绍*/
private String intr;
/**教师名称*/
private String apply;
private String hrsctShow;
/**所属计划空间名称*/
private String subject;
/**课程图标*/
private String enclIcons;
/**老师*/
private String tears;
/**上课地点*/
private String place;
/**班级名称*/
private String roomName;

public String getId() {
	return id;
}
public void setId(String id) {
	this.id = id;
}
public String getName() {
	return name;
}
public void setName(String name) {
	this.name = name;
}
public int getPlanId() {
	return planId;
}
public void setPlanId(int planId) {
	this.planId = planId;
}
public int getHrsctId() {
	return hrsctId;
}
public void setHrsctId(int hrsctId) {
	this.hrsctId = hrsctId;
}
/**
 * The accessors for pNum are spelled getpNum and setpNum, so anything that looks them up by name
 * must use this lower-case p form.
 */
public int getpNum() {
	return pNum;
}
public void setpNum(int pNum) {
	this.pNum = pNum;
}
public int getStuRm() {
	return stuRm;
}
public void setStuRm(int stuRm) {
	this.stuRm = stuRm;
}
public int getStatus() {
	return status;
}
public void setStatus(int status) {
	this.status = status;
}
public String getIntr() {
	return intr;
}
public void setIntr(String intr) {
	this.intr = intr;
}
public String getApply() {
	return apply;
}
public void setApply(String apply) {
	this.apply = apply;
}
public String getHrsctShow() {
	return hrsctShow;
}
public void setHrsctShow(String hrsctShow) {
	this.hrsctShow = hrsctShow;
}

public String getSubject() {
	return subject;
}
public void setSubject(String subject) {
	this.subject = subject;
}
public String getEnclIcons() {
	return enclIcons;
}
public void setEnclIcons(String enclIcons) {
	this.enclIcons = enclIcons;
}
public String getTears() {
	return tears;
}
public void setTears(String tears) {
	this.tears = tears;
}
public String getPlace() {
	return place;
}
public void setPlace(String place) {
	this.place = place;
}
public String getRoomName() {
	return roomName;
}
public void setRoomName(String roomName) {
	this.roomName = roomName;
}

}
