/*
 * One page of gate records: a page count that defaults to 0, and a List of StudentAccessInfo
 * stored by reference that stays null until set.
 */
package com.android.activity.attendance.model;

import java.util.List;

/**
 * One page of gate records.
 */
public class StudentAccessResult {
	private int pageCount;
	private List<StudentAccessInfo> data;

	public int getPageCount() { return pageCount; }
	public void setPageCount(int pageCount) { this.pageCount = pageCount; }
	public List<StudentAccessInfo> getData() { return data; }
	public void setData(List<StudentAccessInfo> data) { this.data = data; }
}
