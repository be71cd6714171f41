/*
 * Groups a grade's id and name with its list of ClassInfo entries and a select flag that callers
 * set.
 */
package com.android.activity.attendance.model;

import java.util.List;

/**
 * A grade with its classes (public/getAllGradeClassBySchool).
 */
public class GradeClass {
	private String gradeId;
	private String gradeName;
	/**
	 * Stored by reference and null until set; getClassList returns that same list.
	 */
	private List<ClassInfo> classList;
	/**
	 * Starts false, and this class never changes it on its own.
	 */
	private boolean select;

	public String getGradeId() { return gradeId; }
	public void setGradeId(String gradeId) { this.gradeId = gradeId; }
	public String getGradeName() { return gradeName; }
	public void setGradeName(String gradeName) { this.gradeName = gradeName; }
	public List<ClassInfo> getClassList() { return classList; }
	public void setClassList(List<ClassInfo> classList) { this.classList = classList; }
	public boolean isSelect() { return select; }
	public void setSelect(boolean select) { this.select = select; }
}
