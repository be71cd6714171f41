/*
 * Pairs a plan's task text with its date string, both read-only.
 */
package com.android.activity.oa.schoolcalendar.model;

/**
 * 校历中的一条周计划
 */
public class CalendarPlanInfoModel {
	private String planTask;
	private String planDate;

	public String getPlanTask() {
		return planTask;
	}

	public String getPlanDate() {
		return planDate;
	}
}
