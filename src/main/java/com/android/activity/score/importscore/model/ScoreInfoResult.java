/*
 * Wraps one ScoreInfoBean as the result field, with plain accessors.
 */
package com.android.activity.score.importscore.model;

public class ScoreInfoResult {
	private ScoreInfoBean result;
	
	public ScoreInfoBean getResult() {
		return result;
	}

	public void setResult(ScoreInfoBean result) {
		this.result = result;
	}

}
