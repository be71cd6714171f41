/*
 * Describes one duty teacher with an id and a name. Only place is settable, so callers can assign
 * a location after loading.
 */
package com.android.activity.oa.dutycheck.model;

/**
 * 值日教师
 */
public class DutyCheckTeacher {
	private String id;
	private String name;
	private String place;  //值日地点

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}
}
