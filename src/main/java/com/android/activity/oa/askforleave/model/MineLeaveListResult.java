/*
 * One page of leave records plus the page count; data is null until it is filled.
 */
package com.android.activity.oa.askforleave.model;

import java.util.List;

/**
 * 请假记录分页数据
 */
public class MineLeaveListResult {
	private List<MineLeaveInfo> data;
	private int pageCount;

	public List<MineLeaveInfo> getData() {
		return data;
	}

	public int getPageCount() {
		return pageCount;
	}
}
