/*
 * Holds the list of GradeClass entries, which is null until setGradeList runs.
 */
package com.android.activity.attendance.model;

import java.util.List;

public class GradeList {
	private List<GradeClass> gradeList;

	public List<GradeClass> getGradeList() {
		return gradeList;
	}

	public void setGradeList(List<GradeClass> gradeList) {
		this.gradeList = gradeList;
	}
}
