/*
 * Holds one leave request as plain mutable fields, with parts for a user (userName, managerId, a
 * LeaveApprover) and for a student (stuName, a StudentLeaveApprover). Five getters, for applyTime,
 * beginTimeStr, createTime, endTimeStr and updateTime, return the stored text after it passes
 * through AskForLeaveUtils.wipeSecond. Every other getter returns its field unchanged. Setters
 * store values as given, so a time read back need not equal what was set, and no getter exposes
 * the raw time text. Nothing links the user and student parts or checks them.
 */
package com.android.activity.oa.askforleave.model;

import com.android.activity.oa.askforleave.utils.AskForLeaveUtils;

public class MineLeaveInfo {
	private String applyTime;
	/**
	 * Unlike LeaveStudentDetailInfo, whose begin and end getters return the raw text, this class
	 * passes both begin and end through wipeSecond.
	 */
	private String beginTimeStr;

	private String createTime;
	private String endTimeStr;
	private String id;
	private String image;
	private boolean overSchedulerTime;
	private int pType;
	private String procInstId;
	private String reason;
	private int schoolId;
	private String substituteId;
	private String updateTime;
	private String userId;
	/**
	 * Separate from stuName. Either may be null, since neither is filled from the other.
	 */
	private String userName;
	private String managerId;
	/**
	 * A LeaveApprover, distinct from the StudentLeaveApprover held in sapprover. Each has its own
	 * accessor pair.
	 */
	private LeaveApprover approver;

	private String vacationCode;
	private int vacationStatus;
	private String vacationStatusName;
	private int vacationType;
	private String vacationTypeName;
	/**
	 * A float, so half days and other fractions can be held. The value is not rounded.
	 */
	private float workDays;

	private String stuName;
	private StudentLeaveApprover sapprover;
	/**
	 * Defaults to 0 until set, so an unset count cannot be told apart from a zero count.
	 */
	private int courseCount;

	public int getCourseCount() {
		return courseCount;
	}

	public void setCourseCount(int courseCount) {
		this.courseCount = courseCount;
	}

	public String getStuName() {
		return stuName;
	}

	public void setStuName(String stuName) {
		this.stuName = stuName;
	}

	public StudentLeaveApprover getSapprover() {
		return sapprover;
	}

	public void setSapprover(StudentLeaveApprover sapprover) {
		this.sapprover = sapprover;
	}

	public String getManagerId() {
		return managerId;
	}
	public void setManagerId(String managerId) {
		this.managerId = managerId;
	}

	public LeaveApprover getApprover() {
		return approver;
	}

	public void setApprover(LeaveApprover approver) {
		this.approver = approver;
	}

	/**
	 * wipeSecond runs on every call. Code that copies this value elsewhere through the getter
	 * passes on the processed text, not the stored one.
	 */
	public String getApplyTime() {
		return AskForLeaveUtils.wipeSecond(applyTime);
	}
	public void setApplyTime(String applyTime) {
		this.applyTime = applyTime;
	}
	public String getBeginTimeStr() {
		return AskForLeaveUtils.wipeSecond(beginTimeStr);
	}
	public void setBeginTimeStr(String beginTimeStr) {
		this.beginTimeStr = beginTimeStr;
	}
	public String getCreateTime() {
		return AskForLeaveUtils.wipeSecond(createTime);
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getEndTimeStr() {
		return AskForLeaveUtils.wipeSecond(endTimeStr);
	}
	public void setEndTimeStr(String endTimeStr) {
		this.endTimeStr = endTimeStr;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public boolean isOverSchedulerTime() {
		return overSchedulerTime;
	}
	public void setOverSchedulerTime(boolean overSchedulerTime) {
		this.overSchedulerTime = overSchedulerTime;
	}
	/**
	 * The accessor keeps the field's lower-case p (getpType). Tools that derive property names
	 * from accessor names rely on this exact spelling.
	 */
	public int getpType() {
		return pType;
	}
	public void setpType(int pType) {
		this.pType = pType;
	}
	public String getProcInstId() {
		return procInstId;
	}
	public void setProcInstId(String procInstId) {
		this.procInstId = procInstId;
	}
	public String getReason() {
		return reason;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
	public int getSchoolId() {
		return schoolId;
	}
	public void setSchoolId(int schoolId) {
		this.schoolId = schoolId;
	}
	public String getSubstituteId() {
		return substituteId;
	}
	public void setSubstituteId(String substituteId) {
		this.substituteId = substituteId;
	}
	/**
	 * LeaveStudentDetailInfo returns its updateTime raw. Here it goes through wipeSecond like the
	 * other four time fields.
	 */
	public String getUpdateTime() {
		return AskForLeaveUtils.wipeSecond(updateTime);
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getVacationCode() {
		return vacationCode;
	}
	public void setVacationCode(String vacationCode) {
		this.vacationCode = vacationCode;
	}
	public int getVacationStatus() {
		return vacationStatus;
	}
	public void setVacationStatus(int vacationStatus) {
		this.vacationStatus = vacationStatus;
	}
	public int getVacationType() {
		return vacationType;
	}
	public void setVacationType(int vacationType) {
		this.vacationType = vacationType;
	}
	public float getWorkDays() {
		return workDays;
	}
	public void setWorkDays(float workDays) {
		this.workDays = workDays;
	}
	public String getVacationStatusName() {
		return vacationStatusName;
	}
	public void setVacationStatusName(String vacationStatusName) {
		this.vacationStatusName = vacationStatusName;
	}
	public String getVacationTypeName() {
		return vacationTypeName;
	}
	public void setVacationTypeName(String vacationTypeName) {
		this.vacationTypeName = vacationTypeName;
	}
}
