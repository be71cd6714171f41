/*
 * Read-only leave type: a string code, a display name and the int day limit described on maxDay.
 */
package com.android.activity.oa.askforleave.model;

/**
 * 请假类型
 */
public class LeaveType {
	private String code;
	private String name;
	private int maxDay;  //最多可请天数，0 为不限，大于1000 不显示提醒

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public int getMaxDay() {
		return maxDay;
	}
}
