/*
 * Holds one school term with its id and name.
 */
package com.android.activity.score.importscore.model;

/**
 * 学期（state 为 "2" 的是当前学期）
 */
public class ScoreSchoolCalendar {
	private String calendarId;
	private String calendarName;
	/**
	 * A string code, so checks against it compare text, such as equals("2"), not numbers.
	 */
	private String state;

	public String getCalendarId() { return calendarId; }
	public void setCalendarId(String calendarId) { this.calendarId = calendarId; }
	public String getCalendarName() { return calendarName; }
	public void setCalendarName(String calendarName) { this.calendarName = calendarName; }
	public String getState() { return state; }
	public void setState(String state) { this.state = state; }
}
