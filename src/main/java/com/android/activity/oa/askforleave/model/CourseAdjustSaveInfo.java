/*
 * Mutable holder for one lesson's substitution choice: class and course ids with their names, the
 * lesson's date, order, period and weekday, and the proxy teacher's id and name. Every field is a
 * String with a plain get/set pair.
 */
package com.android.activity.oa.askforleave.model;

/**
 * 保存代课安排时每节课的安排，以 JSON 发送
 */
public class CourseAdjustSaveInfo {
	private String classid;
	private String className;
	private String courseid;
	private String courseName;
	private String date;
	private String orderIndex;
	/**
	 * period, orderIndex and weekday are strings here, although CourseAdjustInfoTime holds them as
	 * ints, so copying from it needs a conversion such as String.valueOf.
	 */
	private String period;
	private String proxyTeacherId;  //代课教师，为空表示自习
	private String proxyTeacherName;
	private String weekday;

	public String getClassid() {
		return classid;
	}

	public void setClassid(String classid) {
		this.classid = classid;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getCourseid() {
		return courseid;
	}

	public void setCourseid(String courseid) {
		this.courseid = courseid;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getOrderIndex() {
		return orderIndex;
	}

	public void setOrderIndex(String orderIndex) {
		this.orderIndex = orderIndex;
	}

	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public String getProxyTeacherId() {
		return proxyTeacherId;
	}

	public void setProxyTeacherId(String proxyTeacherId) {
		this.proxyTeacherId = proxyTeacherId;
	}

	public String getProxyTeacherName() {
		return proxyTeacherName;
	}

	public void setProxyTeacherName(String proxyTeacherName) {
		this.proxyTeacherName = proxyTeacherName;
	}

	public String getWeekday() {
		return weekday;
	}

	public void setWeekday(String weekday) {
		this.weekday = weekday;
	}
}
