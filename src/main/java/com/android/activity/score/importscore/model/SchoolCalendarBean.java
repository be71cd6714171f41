/*
 * Holds the list of ScoreSchoolCalendar entries in schoolCalendarList; the setter stores the given
 * list reference and the getter returns that same reference.
 */
package com.android.activity.score.importscore.model;

import java.util.List;

public class SchoolCalendarBean {
	private List<ScoreSchoolCalendar> schoolCalendarList;

	public List<ScoreSchoolCalendar> getSchoolCalendarList() {
		return schoolCalendarList;
	}

	public void setSchoolCalendarList(List<ScoreSchoolCalendar> schoolCalendarList) {
		this.schoolCalendarList = schoolCalendarList;
	}

}
