/*
 * A Serializable record of one track point, kept as four get/set pairs, so a list of them can go
 * into an Intent or Bundle extra.
 */
package com.android.activity.attendance.model;

import java.io.Serializable;

/**
 * One point of a student's gate track.
 */
public class StudentSignTrackInfoBean implements Serializable {
	private String addTime;
	private String address;
	/**
	 * period is the only numeric field and reads as 0, the int default, when absent.
	 */
	private int period;
	/**
	 * isinout is a String, so compare it with equals against the text form, not as a number.
	 */
	private String isinout;

	public String getAddTime() { return addTime; }
	public void setAddTime(String addTime) { this.addTime = addTime; }
	public String getAddress() { return address; }
	public void setAddress(String address) { this.address = address; }
	public int getPeriod() { return period; }
	public void setPeriod(int period) { this.period = period; }
	public String getIsinout() { return isinout; }
	public void setIsinout(String isinout) { this.isinout = isinout; }
}
