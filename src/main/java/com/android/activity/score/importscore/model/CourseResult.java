/*
 * Wraps one CourseBean as the result field, with plain accessors.
 */
package com.android.activity.score.importscore.model;

public class CourseResult {
	private CourseBean result;

	public CourseBean getResult() {
		return result;
	}

	public void setResult(CourseBean result) {
		this.result = result;
	}

}
