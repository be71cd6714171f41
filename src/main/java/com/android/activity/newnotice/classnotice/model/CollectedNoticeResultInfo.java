/*
 * Serializable page of received notices: data holds this page's items and pageCount the number of
 * pages, alongside total.
 */
package com.android.activity.newnotice.classnotice.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 收到的通知，分页；total 为未读数
 */
public class CollectedNoticeResultInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private int pageCount;
	private int total;
	/**
	 * Stays null until set, so readers should check it before iterating.
	 */
	private ArrayList<GetColectNoticeInfo> data;

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public ArrayList<GetColectNoticeInfo> getData() {
		return data;
	}

	public void setData(ArrayList<GetColectNoticeInfo> data) {
		this.data = data;
	}
}
