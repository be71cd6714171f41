/*
 * Holds a single CheckRecord in its result field, as a response wrapper.
 */
package com.android.activity.oa.dutycheck.model;

/**
 * 查看详情数据
 */
public class CheckRecordDtail {
	private CheckRecord result;
	
	public CheckRecord getResult() {
		return result;
	}
	public void setResult(CheckRecord result) {
		this.result = result;
	}
	
}
