/*
 * Holds every field shown for one attendance or field-work record. That covers whose record it is,
 * where it was taken (latitude, longitude and address), its attendance status code and display
 * name, the date and time, any change made by another user, the attachment string, the approval
 * status and the approvers. Each field has a plain getter and setter with no checks or conversion,
 * so values come out exactly as stored. Two approver shapes sit side by side: approver, a single
 * LeaveApprover, and approvers, a list of ApproversInfoBean with per-step comments.
 */
package com.android.activity.oa.attendance.bean;

import com.android.activity.oa.askforleave.model.LeaveApprover;
import java.util.List;

/**
 * One attendance or field-work record with its place, attachments (JSON), change and approvers.
 */
public class AttendanceDetailInfoBean {
	private String userId;
	private String userName;
	private String operImg;
	private String deptName;
	/**
	 * The coordinates are doubles that default to 0.0, so an unset location reads as 0,0 rather
	 * than null.
	 */
	private double latitude;
	private double longitude;
	private String address;
	/**
	 * attendanceStatus is the numeric code and attendanceStatusName is its text form; the two are
	 * stored separately, and nothing here keeps them in step.
	 */
	private int attendanceStatus;
	private String attendanceStatusName;
	private boolean hasPermission;
	private String date;
	private String time;
	private String addTime;
	/**
	 * The change fields describe a second user who altered the record, each with their own id,
	 * name, image, remark and date.
	 */
	private String changeUserId;
	private String changeUserName;
	private String changeUserImg;
	private String changeRemark;
	private String changeDate;
	private String decoderRemark;
	/**
	 * attachs is kept as one raw string rather than a list, so any parsing happens in the caller.
	 */
	private String attachs;
	/**
	 * status is separate from attendanceStatus and, like the other ints, defaults to 0 when it is
	 * absent.
	 */
	private int status;
	private LeaveApprover approver;
	private List<ApproversInfoBean> approvers;

	public String getUserId() { return userId; }
	public void setUserId(String userId) { this.userId = userId; }
	public String getUserName() { return userName; }
	public void setUserName(String userName) { this.userName = userName; }
	public String getOperImg() { return operImg; }
	public void setOperImg(String operImg) { this.operImg = operImg; }
	public String getDeptName() { return deptName; }
	public void setDeptName(String deptName) { this.deptName = deptName; }
	public double getLatitude() { return latitude; }
	public void setLatitude(double latitude) { this.latitude = latitude; }
	public double getLongitude() { return longitude; }
	public void setLongitude(double longitude) { this.longitude = longitude; }
	public String getAddress() { return address; }
	public void setAddress(String address) { this.address = address; }
	public int getAttendanceStatus() { return attendanceStatus; }
	public void setAttendanceStatus(int attendanceStatus) { this.attendanceStatus = attendanceStatus; }
	public String getAttendanceStatusName() { return attendanceStatusName; }
	public void setAttendanceStatusName(String attendanceStatusName) { this.attendanceStatusName = attendanceStatusName; }
	/**
	 * hasPermission defaults to false, and its getter follows the isXxx boolean naming, which
	 * gives isHasPermission.
	 */
	public boolean isHasPermission() { return hasPermission; }
	public void setHasPermission(boolean hasPermission) { this.hasPermission = hasPermission; }
	public String getDate() { return date; }
	public void setDate(String date) { this.date = date; }
	public String getTime() { return time; }
	public void setTime(String time) { this.time = time; }
	public String getAddTime() { return addTime; }
	public void setAddTime(String addTime) { this.addTime = addTime; }
	public String getChangeUserId() { return changeUserId; }
	public void setChangeUserId(String changeUserId) { this.changeUserId = changeUserId; }
	public String getChangeUserName() { return changeUserName; }
	public void setChangeUserName(String changeUserName) { this.changeUserName = changeUserName; }
	public String getChangeUserImg() { return changeUserImg; }
	public void setChangeUserImg(String changeUserImg) { this.changeUserImg = changeUserImg; }
	public String getChangeRemark() { return changeRemark; }
	public void setChangeRemark(String changeRemark) { this.changeRemark = changeRemark; }
	public String getChangeDate() { return changeDate; }
	public void setChangeDate(String changeDate) { this.changeDate = changeDate; }
	public String getDecoderRemark() { return decoderRemark; }
	public void setDecoderRemark(String decoderRemark) { this.decoderRemark = decoderRemark; }
	public String getAttachs() { return attachs; }
	public void setAttachs(String attachs) { this.attachs = attachs; }
	public int getStatus() { return status; }
	public void setStatus(int status) { this.status = status; }
	public LeaveApprover getApprover() { return approver; }
	public void setApprover(LeaveApprover approver) { this.approver = approver; }
	public List<ApproversInfoBean> getApprovers() { return approvers; }
	public void setApprovers(List<ApproversInfoBean> approvers) { this.approvers = approvers; }
}
