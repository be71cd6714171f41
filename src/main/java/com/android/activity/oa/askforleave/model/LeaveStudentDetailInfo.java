/*
 * Holds the details of one student leave request as plain mutable fields, filled through setters
 * and read back through getters. Each getter returns its field unchanged except getCreateTime,
 * which returns the stored text after it passes through AskForLeaveUtils.wipeSecond. So setting a
 * create time and reading it back need not give the same string. Approval data sits in two
 * separate fields, a list of LeaveStudentDetailProgram entries and a single StudentLeaveApprover,
 * and the class does nothing to keep them consistent.
 */
package com.android.activity.oa.askforleave.model;

import com.android.activity.oa.askforleave.utils.AskForLeaveUtils;

import java.util.List;

/**
 * Fields that are never set keep Java defaults: null for strings, objects and the list, 0 for the
 * numbers and false for the flag. Nothing is validated.
 */
public class LeaveStudentDetailInfo {
	/**
	 * getApplyTime returns this raw. MineLeaveInfo passes its applyTime through wipeSecond, so the
	 * two classes may show the same stored text differently.
	 */
	private String applyTime;
	private String beginTimeStr;
	/**
	 * Stored exactly as given. Only the getter applies AskForLeaveUtils.wipeSecond, and it does so
	 * on every read.
	 */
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
	private String stuName;
	private String vacationCode;
	private int vacationStatus;
	private String vacationStatusName;
	private int vacationType;
	private String vacationTypeName;
	/**
	 * A float, so fractional day counts such as 0.5 can be held. The class does no rounding.
	 */
	private float workDays;

	private String operImg;

	/**
	 * The list reference is stored and returned as is, so changes a caller makes to the returned
	 * list show up in this object.
	 */
	private List<LeaveStudentDetailProgram> studentApprover;

	private int classId;
	private String className;

	/**
	 * Independent of studentApprover: setting one leaves the other untouched.
	 */
	private StudentLeaveApprover sapprover;

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public StudentLeaveApprover getSapprover() {
		return sapprover;
	}

	public void setSapprover(StudentLeaveApprover sapprover) {
		this.sapprover = sapprover;
	}

	public String getApplyTime() {
		return applyTime;
	}

	public void setApplyTime(String applyTime) {
		this.applyTime = applyTime;
	}

	public List<LeaveStudentDetailProgram> getStudentApprover() {
		return studentApprover;
	}

	public void setStudentApprover(List<LeaveStudentDetailProgram> studentApprover) {
		this.studentApprover = studentApprover;
	}

	public String getBeginTimeStr() {
		return beginTimeStr;
	}
	public void setBeginTimeStr(String beginTimeStr) {
		this.beginTimeStr = beginTimeStr;
	}
	/**
	 * The result depends on AskForLeaveUtils.wipeSecond, not on this class. No getter here exposes
	 * the raw createTime.
	 */
	public String getCreateTime() {
		return AskForLeaveUtils.wipeSecond(createTime);
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getEndTimeStr() {
		return endTimeStr;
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
	 * The accessor keeps the field's lower-case p (getpType, not getPType). Tools that derive
	 * property names from accessor names depend on this exact spelling.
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
	public String getUpdateTime() {
		return updateTime;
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
	
	public String getStuName() {
		return stuName;
	}
	public void setStuName(String stuName) {
		this.stuName = stuName;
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
	public String getVacationStatusName() {
		return vacationStatusName;
	}
	public void setVacationStatusName(String vacationStatusName) {
		this.vacationStatusName = vacationStatusName;
	}
	public int getVacationType() {
		return vacationType;
	}
	public void setVacationType(int vacationType) {
		this.vacationType = vacationType;
	}
	public String getVacationTypeName() {
		return vacationTypeName;
	}
	public void setVacationTypeName(String vacationTypeName) {
		this.vacationTypeName = vacationTypeName;
	}
	public float getWorkDays() {
		return workDays;
	}
	public void setWorkDays(float workDays) {
		this.workDays = workDays;
	}

	public String getOperImg() {
		return operImg;
	}

	public void setOperImg(String operImg) {
		this.operImg = operImg;
	}

	public int getClassId() {
		return classId;
	}

	public void setClassId(int classId) {
		this.classId = classId;
	}
}
