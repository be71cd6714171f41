/*
 * Read-only holder for a lesson's timetable slot: period, lesson index and weekday are ints, while
 * the start time is a string.
 */
package com.android.activity.oa.askforleave.model;

/**
 * 课程项的上课时间：时段、节次、星期
 */
public class CourseAdjustInfoTime {
	private int period;  //时段：1早读 2上午 3下午 4晚自习
	private int orderIdex;  //节次
	private int weekday;
	private String startTime;  //上课时间，如 1970-01-01 08:00

	public int getPeriod() {
		return period;
	}

	public int getOrderIdex() {
		return orderIdex;
	}

	public int getWeekday() {
		return weekday;
	}

	public String getStartTime() {
		return startTime;
	}
}
