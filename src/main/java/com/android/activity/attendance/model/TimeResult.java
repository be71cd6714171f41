/*
 * Holds a single minDate string, null until set and never parsed here.
 */
package com.android.activity.attendance.model;

public class TimeResult {
	private String minDate;

	public String getMinDate() {
		return minDate;
	}

	public void setMinDate(String minDate) {
		this.minDate = minDate;
	}
}
