/*
 * Carries one page of teacher usage statistics: the total page count, the shared summary figures
 * in other, and the rows in data.
 */
package com.android.activity.statistics.model;

import java.util.List;

/**
 * 老师使用统计（分页）
 */
public class StatTeacherInfo {
	/**
	 * An int, so an unset count reads as 0.
	 */
	private int pageCount;
	private OtherData other;
	private List<StateDataInfo> data;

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

	public List<StateDataInfo> getData() {
		return data;
	}

	public void setData(List<StateDataInfo> data) {
		this.data = data;
	}
}
