/*
 * Pairs a grade id with its display name; both are plain strings, stored as given and returned
 * unchanged.
 */
package com.android.activity.banpai.model;

/**
 * A grade a notice is sent to.
 */
public class GradeInfo {
	private String gradeId;
	private String gradeName;

	public String getGradeId() { return gradeId; }
	public void setGradeId(String gradeId) { this.gradeId = gradeId; }
	public String getGradeName() { return gradeName; }
	public void setGradeName(String gradeName) { this.gradeName = gradeName; }
}
