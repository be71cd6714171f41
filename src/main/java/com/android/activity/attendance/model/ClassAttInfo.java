/*
 * One mutable row carrying either class fields (name with attended and total counts) or student
 * fields (name and two status strings); the class does not enforce which set is filled.
 */
package com.android.activity.attendance.model;

/**
 * One class or student row of the attendance records.
 */
public class ClassAttInfo {
	private String className;
	/**
	 * Counts default to 0, and nothing keeps attendNum at or below totalNum, so a ratio such as 28
	 * of 30 is only as sound as the data set here.
	 */
	private int attendNum;
	private int totalNum;
	private String userName;
	private String status;
	private String attendanceStatus;

	public String getClassName() { return className; }
	public void setClassName(String className) { this.className = className; }
	public int getAttendNum() { return attendNum; }
	public void setAttendNum(int attendNum) { this.attendNum = attendNum; }
	public int getTotalNum() { return totalNum; }
	public void setTotalNum(int totalNum) { this.totalNum = totalNum; }
	public String getUserName() { return userName; }
	public void setUserName(String userName) { this.userName = userName; }
	public String getStatus() { return status; }
	public void setStatus(String status) { this.status = status; }
	public String getAttendanceStatus() { return attendanceStatus; }
	public void setAttendanceStatus(String attendanceStatus) { this.attendanceStatus = attendanceStatus; }
}
