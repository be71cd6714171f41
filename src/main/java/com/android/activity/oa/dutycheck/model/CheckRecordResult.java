/*
 * Wraps one CheckRecordBean in result; CheckListFragment reads getData from it.
 */
package com.android.activity.oa.dutycheck.model;

/**
 * 检查记录数据
 */
public class CheckRecordResult {

	private CheckRecordBean result;

	public CheckRecordBean getResult() {
		return result;
	}

	public void setResult(CheckRecordBean result) {
		this.result = result;
	}
}
