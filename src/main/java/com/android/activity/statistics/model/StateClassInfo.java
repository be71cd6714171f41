/*
 * Carries one page of class usage statistics with the same shape as the teacher page, but its rows
 * are StateClassDataInfo entries.
 */
package com.android.activity.statistics.model;

import java.util.List;

/**
 * 班级使用统计（分页）
 */
public class StateClassInfo {
	/**
	 * An int, so an unset count reads as 0.
	 */
	private int pageCount;
	private OtherData other;
	private List<StateClassDataInfo> data;

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public OtherData getOther() {
		return other;
	}

	public void setOther(OtherData other) {
		this.other = other;
	}

	public List<StateClassDataInfo> getData() {
		return data;
	}

	public void setData(List<StateClassDataInfo> data) {
		this.data = data;
	}
}
