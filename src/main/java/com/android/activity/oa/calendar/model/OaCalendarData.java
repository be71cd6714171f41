/*
 * Carries one schedule entry. Only the start and end times have setters, so callers can rewrite
 * them while the other fields stay as received.
 */
package com.android.activity.oa.calendar.model;

/**
 * 一条日程：内容、起止时间、是否多天、是否提醒
 */
public class OaCalendarData {
	private int id;
	private String content;
	private String planStartTime;  //yyyy-MM-dd HH:mm
	private String planEndTime;  //多天日程的结束日期
	/**
	 * These flags are strings, not booleans, so any check must compare text values.
	 */
	private String isMultiselect;  //1 为多天
	private String isTiming;  //1 为提醒
	private String timingTime;  //提醒时间

	public int getId() {
		return id;
	}

	public String getContent() {
		return content;
	}

	public String getPlanStartTime() {
		return planStartTime;
	}

	public void setPlanStartTime(String planStartTime) {
		this.planStartTime = planStartTime;
	}

	public String getPlanEndTime() {
		return planEndTime;
	}

	public void setPlanEndTime(String planEndTime) {
		this.planEndTime = planEndTime;
	}

	public String getIsMultiselect() {
		return isMultiselect;
	}

	public String getIsTiming() {
		return isTiming;
	}

	public String getTimingTime() {
		return timingTime;
	}
}
