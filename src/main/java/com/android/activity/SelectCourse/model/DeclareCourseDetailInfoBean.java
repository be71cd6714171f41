/*
 * Holds the full detail of one declared course, as carried in DeclareCourseDetailBean.result. That
 * covers ids for the plan, field, school, teacher and class with their names, plus time and place
 * text, hours and credit, the status code and several head counts. It has no behavior: each
 * accessor reads or writes one field, so unset ints read 0 and unset strings read null. A status
 * of 0 also means 申报失败 in the listed codes, so this class cannot tell a missing status from that
 * state.
 */
package com.android.activity.SelectCourse.model;

import java.io.Serializable;

public class DeclareCourseDetailInfoBean implements Serializable{
   /**主键id*/
	private int id;
    /**时间段  长度30*/	
    private String time;
	/**实际学时*/
	private int learnHours;
	/**地点：多个地点间用逗号“，”分开*/
	private String place;
	/**名称*/
	private String name;
	/**介绍*/
	private String intr;
	/**学分*/
	private int learnPoint;
	/**领域id*/
	private int hrsctId;
	/**领域名称*/
	private String fieldName;
	/**类别名称*/
	private String typeName;
	/**所属计划id*/
	private int planId;
	/**所属计划名称*/
	private String subject;
	/**所属学校id*/
	private int schoolId;
	/**授课老师id*/
	private String tearId;
	/**授课老师名称*/
	private String tearName;
	/**需要人数*/
	private int pNum;
	/**所上班级id*/
	private int roomId;
	/**所上班级名称*/
	private String roomName;
	/**状态：0：申报失败 1：编辑中 2：待审核 3：审核通过 4：审核失败 5：申报撤回 6：预定成功 7：预定失败 8：开始上课 9：完成上课 10：取消开班 11：已编辑 12：审核通过未分班 13：已分班 */
	private int status;
	/**学员已申请*/
	private int stuRm;
	/**未确认人数*/
	private int unCfmNum;
	/**已确认人数*/
	private int alCfmNum;
	/**已消耗学员人数*/
	private String alNum;
	/**图片地址*/
	private String enclIcons;
	/**计划学员人数*/
	private int planStuRm;
	/**
	 * These last three fields have no description. DeclareCourseBean has fields with the same
	 * names and String types.
	 */
	private String tears;
	private String hrsctShow;
	private String apply;
	
	
public int getPlanStuRm() {
		return planStuRm;
	}
	public void setPlanStuRm(int planStuRm) {
		this.planStuRm = planStuRm;
	}
public String getTears() {
		return tears;
	}
	public void setTears(String tears) {
		this.tears = tears;
	}
/**
 * getpNum/setpNum and getPNum/setPNum further down all read or write the same pNum field, so
 * either spelling sees the same value.
 */
public int getpNum() {
		return pNum;
	}
	public void setpNum(int pNum) {
		this.pNum = pNum;
	}
public String getApply() {
		return apply;
	}
	public void setApply(String apply) {
		this.apply = apply;
	}
public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
public int getRoomId() {
	return roomId;
}
public void setRoomId(int roomId) {
	this.roomId = roomId;
}
public String getTearName() {
	return tearName;
}
public void setTearName(String tearName) {
	this.tearName = tearName;
}
public int getId() {
	return id;
}
public void setId(int id) {
	this.id = id;
}
public String getTime() {
	return time;
}
public void setTime(String time) {
	this.time = time;
}
public int getLearnHours() {
	return learnHours;
}
public void setLearnHours(int learnHours) {
	this.learnHours = learnHours;
}
public String getRoomName() {
	return roomName;
}
public void setRoomName(String roomName) {
	this.roomName = roomName;
}
public String getName() {
	return name;
}
public void setName(String name) {
	this.name = name;
}
public int getAlCfmNum() {
	return alCfmNum;
}
public void setAlCfmNum(int alCfmNum) {
	this.alCfmNum = alCfmNum;
}
public String getEnclIcons() {
	return enclIcons;
}
public void setEnclIcons(String enclIcons) {
	this.enclIcons = enclIcons;
}

/**
 * tearId is a String, while the other ids in this class (id, hrsctId, planId, schoolId, roomId)
 * are ints.
 */
public String getTearId() {
	return tearId;
}
public void setTearId(String tearId) {
	this.tearId = tearId;
}
public String getFieldName() {
	return fieldName;
}
public void setFieldName(String fieldName) {
	this.fieldName = fieldName;
}

public String getPlace() {
	return place;
}
public void setPlace(String place) {
	this.place = place;
}
public int getLearnPoint() {
	return learnPoint;
}
public void setLearnPoint(int learnPoint) {
	this.learnPoint = learnPoint;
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
public int getPlanId() {
	return planId;
}
public void setPlanId(int planId) {
	this.planId = planId;
}
public String getTypeName() {
	return typeName;
}
public void setTypeName(String typeName) {
	this.typeName = typeName;
}
public String getHrsctShow() {
	return hrsctShow;
}
public void setHrsctShow(String hrsctShow) {
	this.hrsctShow = hrsctShow;
}
public int getPNum() {
	return pNum;
}
public void setPNum(int pNum) {
	this.pNum = pNum;
}
public int getSchoolId() {
	return schoolId;
}
public void setSchoolId(int schoolId) {
	this.schoolId = schoolId;
}
public int getHrsctId() {
	return hrsctId;
}
public void setHrsctId(int hrsctId) {
	this.hrsctId = hrsctId;
}

public int getUnCfmNum() {
	return unCfmNum;
}
public void setUnCfmNum(int unCfmNum) {
	this.unCfmNum = unCfmNum;
}
/**
 * alNum is a String here, but StudentApplyInfoBean keeps a field of the same name as an int, so
 * copying between them needs parsing.
 */
public String getAlNum() {
	return alNum;
}
public void setAlNum(String alNum) {
	this.alNum = alNum;
}

}
