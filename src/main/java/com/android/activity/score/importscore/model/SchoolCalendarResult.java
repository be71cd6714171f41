/*
 * Wraps one SchoolCalendarBean as the result field, with plain accessors.
 */
package com.android.activity.score.importscore.model;

public class SchoolCalendarResult {
	private SchoolCalendarBean result;

	public SchoolCalendarBean getResult() {
		return result;
	}

	public void setResult(SchoolCalendarBean result) {
		this.result = result;
	}

}
