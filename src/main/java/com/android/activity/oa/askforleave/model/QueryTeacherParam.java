/*
 * Mutable string holder for one query condition: the lesson's class and course ids, its time,
 * order index, period and weekday, each with a get/set pair.
 */
package com.android.activity.oa.askforleave.model;

/**
 * 查询可代课教师的条件，每节所选的课一条，以 JSON 发送
 */
public class QueryTeacherParam {
	private String classid;
	private String courseid;
	private String date;  //上课时间
	private String orderIndex;
	/**
	 * period and weekday are strings, while CourseAdjustInfoTime keeps them as ints, so they must
	 * be converted to text when a query is built from a timetable slot.
	 */
	private String period;
	private String weekday;

	public String getClassid() {
		return classid;
	}

	public void setClassid(String classid) {
		this.classid = classid;
	}

	public String getCourseid() {
		return courseid;
	}

	public void setCourseid(String courseid) {
		this.courseid = courseid;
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

	public String getWeekday() {
		return weekday;
	}

	public void setWeekday(String weekday) {
		this.weekday = weekday;
	}
}
