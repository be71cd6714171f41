/*
 * Mutable gate record with six String fields: operator name, class name, time, an in-or-out
 * marker, a flag and an image. Each is set and read through one-line accessors.
 */
package com.android.activity.attendance.model;

/**
 * One gate record of a student.
 */
public class StudentAccessInfo {
	private String operName;
	private String className;
	/**
	 * Time is held as raw text, so comparing two of these values compares strings, not dates.
	 */
	private String addtime;
	/**
	 * isinout and flag are Strings, so compare them as text with equals, not as numbers.
	 */
	private String isinout;
	private String flag;
	private String operImg;

	public String getOperName() { return operName; }
	public void setOperName(String operName) { this.operName = operName; }
	public String getClassName() { return className; }
	public void setClassName(String className) { this.className = className; }
	public String getAddtime() { return addtime; }
	public void setAddtime(String addtime) { this.addtime = addtime; }
	public String getIsinout() { return isinout; }
	public void setIsinout(String isinout) { this.isinout = isinout; }
	public String getFlag() { return flag; }
	public void setFlag(String flag) { this.flag = flag; }
	public String getOperImg() { return operImg; }
	public void setOperImg(String operImg) { this.operImg = operImg; }
}
