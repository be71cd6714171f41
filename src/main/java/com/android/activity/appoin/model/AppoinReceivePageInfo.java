/*
 * Holds one page of received appointments: the total page count, which is 0 until set, and the
 * page's items as an ArrayList that is stored by reference and stays null until setData is called.
 */
package com.android.activity.appoin.model;

import java.util.ArrayList;

/**
 * 分页的预约列表
 */
public class AppoinReceivePageInfo {
	private int pageCount;
	private ArrayList<AppoinReceiveInfo> data;

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public ArrayList<AppoinReceiveInfo> getData() {
		return data;
	}

	public void setData(ArrayList<AppoinReceiveInfo> data) {
		this.data = data;
	}
}
