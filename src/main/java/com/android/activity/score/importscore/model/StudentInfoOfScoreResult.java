/*
 * Wraps a list of StudentListInfoOfScore entries as the result field, which the accessors read and
 * replace.
 */
package com.android.activity.score.importscore.model;

import java.util.List;

public class StudentInfoOfScoreResult {
	private List<StudentListInfoOfScore> result;

	public List<StudentListInfoOfScore> getResult() {
		return result;
	}

	public void setResult(List<StudentListInfoOfScore> result) {
		this.result = result;
	}

}
