/*
 * One page of substitution arrangement rows plus the page count; data is null until it is filled.
 */
package com.android.activity.oa.askforleave.model;

import java.util.List;

/**
 * 代课安排列表分页数据
 */
public class CourseAdjustListResult {
	private List<CourseAdjustListData> data;
	private int pageCount;

	public List<CourseAdjustListData> getData() {
		return data;
	}

	public int getPageCount() {
		return pageCount;
	}
}
