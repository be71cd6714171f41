/*
 * Pairs a start time and a stop time as settable strings; nothing checks that the start comes
 * before the stop.
 */
package com.android.activity.oa.calendar.model;

/**
 * 日历上标记的一段时间
 */
public class TimeRange {
	private String startTime;
	private String stopTime;

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getStopTime() {
		return stopTime;
	}

	public void setStopTime(String stopTime) {
		this.stopTime = stopTime;
	}
}
