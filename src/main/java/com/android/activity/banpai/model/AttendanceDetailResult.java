/*
 * Wraps one page of detail rows together with the page count, so a caller can tell whether more
 * pages remain.
 */
package com.android.activity.banpai.model;

import java.util.List;

/**
 * One page of class-board attendance details.
 */
public class AttendanceDetailResult {
	/**
	 * pageCount reads as 0 when absent.
	 */
	private int pageCount;
	private List<AttendanceDetail> data;

	public int getPageCount() { return pageCount; }
	public void setPageCount(int pageCount) { this.pageCount = pageCount; }
	public List<AttendanceDetail> getData() { return data; }
	public void setData(List<AttendanceDetail> data) { this.data = data; }
}
