/*
 * Holds the term's school year, term name, and start and end dates as unparsed strings, so any
 * date parsing is done by callers.
 */
package com.android.activity.oa.schoolcalendar.model;

/**
 * 当前学期的校历：学年、学期与起止日期
 */
public class SchoolCalendarModel {
	private String schoolYear;
	private String term;
	private String startDate;  //yyyy-MM-dd
	private String endDate;

	public String getSchoolYear() {
		return schoolYear;
	}

	public String getTerm() {
		return term;
	}

	public String getStartDate() {
		return startDate;
	}

	public String getEndDate() {
		return endDate;
	}
}
