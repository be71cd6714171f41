/*
 * Wraps one ScoreListBean as the result field, with plain accessors.
 */
package com.android.activity.score.importscore.model;

public class ScoreListResult {
	private ScoreListBean result;

	public ScoreListBean getResult() {
		return result;
	}

	public void setResult(ScoreListBean result) {
		this.result = result;
	}

}
