package com.android.activity.attendance.model;

import java.io.Serializable;

/**
 * One sign-in period tile (1 to 6: morning, afternoon, night, in and out) and whether it is the selected one.
 */
public class AccessTimesInfoBean implements Serializable {
	/**
	 * Stays 0 until set, which is outside the 1 to 6 range, so an unset tile matches no period.
	 */
	private int period;
	private boolean isSelect;

	public int getPeriod() { return period; }
	public void setPeriod(int period) { this.period = period; }
	public boolean getIsSelect() { return isSelect; }
	public void setIsSelect(boolean isSelect) { this.isSelect = isSelect; }
}
