/*
 * Serializable row for one student of a class: id, name, number and photo, then the time, address
 * and remark of a gate record and its isinout marker, all kept as Strings with plain accessors.
 */
package com.android.activity.attendance.model;

import java.io.Serializable;

/**
 * A student of a class with the last gate record (isinout "0"/"2" in, "1"/"3" out).
 */
public class StudentClassAccessInfoBean implements Serializable {
	private String studentId;
	private String studentName;
	/**
	 * A String rather than a number, so any leading zeros are kept exactly as given.
	 */
	private String studentNo;
	private String studentPhoto;
	/**
	 * addTime, address and remark describe the gate record, and all three stay null until they are
	 * set.
	 */
	private String addTime;
	private String address;
	private String remark;
	/**
	 * A String, so test it with equals against the four codes in the class comment; null or any
	 * other value falls into neither the in group nor the out group.
	 */
	private String isinout;

	public String getStudentId() { return studentId; }
	public void setStudentId(String studentId) { this.studentId = studentId; }
	public String getStudentName() { return studentName; }
	public void setStudentName(String studentName) { this.studentName = studentName; }
	public String getStudentNo() { return studentNo; }
	public void setStudentNo(String studentNo) { this.studentNo = studentNo; }
	public String getStudentPhoto() { return studentPhoto; }
	public void setStudentPhoto(String studentPhoto) { this.studentPhoto = studentPhoto; }
	public String getAddTime() { return addTime; }
	public void setAddTime(String addTime) { this.addTime = addTime; }
	public String getAddress() { return address; }
	public void setAddress(String address) { this.address = address; }
	public String getRemark() { return remark; }
	public void setRemark(String remark) { this.remark = remark; }
	public String getIsinout() { return isinout; }
	public void setIsinout(String isinout) { this.isinout = isinout; }
}
