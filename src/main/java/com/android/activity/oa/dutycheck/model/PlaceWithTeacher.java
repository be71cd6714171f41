/*
 * Groups duty teachers under one place string; the teachers list stays null when absent.
 */
package com.android.activity.oa.dutycheck.model;

import java.util.List;

/**
 * 值日地点及其教师
 */
public class PlaceWithTeacher {
	private String place;
	private List<DutyCheckTeacher> teachers;

	public String getPlace() {
		return place;
	}

	public List<DutyCheckTeacher> getTeachers() {
		return teachers;
	}
}
