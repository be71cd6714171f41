/*
 * Wraps one page of attendance records with the total page count used for paging.
 */
package com.android.activity.banpai.model;

import java.util.List;

/**
 * One page of class-board attendance records.
 */
public class BanpaiAttendanceListResult {
	private int pageCount;
	/**
	 * data stays null unless set, so check it before iterating.
	 */
	private List<BanpaiAttendanceListItem> data;

	public int getPageCount() { return pageCount; }
	public void setPageCount(int pageCount) { this.pageCount = pageCount; }
	public List<BanpaiAttendanceListItem> getData() { return data; }
	public void setData(List<BanpaiAttendanceListItem> data) { this.data = data; }
}
