/*
 * Read-only holder for the leave summary shown above substitution arrangements: a numeric id, the
 * applicant's name and image, the leave type name, and begin and end times as strings.
 */
package com.android.activity.oa.askforleave.model;

/**
 * 代课安排页上方的请假信息
 */
public class CourseAdjustLeaveInfo {
	private int id;
	private String userName;
	private String operImg;
	private String vacationTypeName;
	private String beginTimeStr;
	private String endTimeStr;

	public int getId() {
		return id;
	}

	public String getUserName() {
		return userName;
	}

	public String getOperImg() {
		return operImg;
	}

	public String getVacationTypeName() {
		return vacationTypeName;
	}

	public String getBeginTimeStr() {
		return beginTimeStr;
	}

	public String getEndTimeStr() {
		return endTimeStr;
	}
}
