/*
 * Holds one teacher's attendance entry for a single period of a day. It records who (image, name,
 * department), when (date, expected time with its label, and the recorded time) and the int status
 * code. There are only plain getters and setters, and nothing validates status or period.
 */
package com.android.activity.oa.attendance.bean;

/**
 * A teacher attendance record (status 1 normal, 2 late, 3 early, 4 not signed, 5 leave, 6 field work).
 */
public class AttendanceNoteInfoBean {
	private int id;
	private int recordId;
	private int status;
	/**
	 * period is the numeric slot and periodName is its label; they are set independently, and an
	 * unset period reads as 0.
	 */
	private int period;
	private String periodName;
	private String operImg;
	private String userName;
	private String deptName;
	private String date;
	/**
	 * normalTime is the expected time, with normalTimeName as its label, and time is the recorded
	 * time; all of them are kept as strings with no parsing here.
	 */
	private String normalTimeName;
	private String normalTime;
	private String time;

	public int getId() { return id; }
	public void setId(int id) { this.id = id; }
	public int getRecordId() { return recordId; }
	public void setRecordId(int recordId) { this.recordId = recordId; }
	public int getStatus() { return status; }
	public void setStatus(int status) { this.status = status; }
	public int getPeriod() { return period; }
	public void setPeriod(int period) { this.period = period; }
	public String getPeriodName() { return periodName; }
	public void setPeriodName(String periodName) { this.periodName = periodName; }
	public String getOperImg() { return operImg; }
	public void setOperImg(String operImg) { this.operImg = operImg; }
	public String getUserName() { return userName; }
	public void setUserName(String userName) { this.userName = userName; }
	public String getDeptName() { return deptName; }
	public void setDeptName(String deptName) { this.deptName = deptName; }
	public String getDate() { return date; }
	public void setDate(String date) { this.date = date; }
	public String getNormalTimeName() { return normalTimeName; }
	public void setNormalTimeName(String normalTimeName) { this.normalTimeName = normalTimeName; }
	public String getNormalTime() { return normalTime; }
	public void setNormalTime(String normalTime) { this.normalTime = normalTime; }
	public String getTime() { return time; }
	public void setTime(String time) { this.time = time; }
}
