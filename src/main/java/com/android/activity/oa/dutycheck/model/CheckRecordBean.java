/*
 * Wraps one page of CheckRecord entries in data, read-only.
 */
package com.android.activity.oa.dutycheck.model;

import java.util.List;

/**
 * 检查记录分页数据
 */
public class CheckRecordBean {
	private List<CheckRecord> data;

	public List<CheckRecord> getData() {
		return data;
	}
}
