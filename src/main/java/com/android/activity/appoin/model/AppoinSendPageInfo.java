/*
 * Same shape as the received page holder but for AppoinSendInfo items, with a page count and an
 * ArrayList that is kept by reference and stays null until set.
 */
package com.android.activity.appoin.model;

import java.util.ArrayList;

/**
 * 分页的预约列表
 */
public class AppoinSendPageInfo {
	private int pageCount;
	private ArrayList<AppoinSendInfo> data;

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public ArrayList<AppoinSendInfo> getData() {
		return data;
	}

	public void setData(ArrayList<AppoinSendInfo> data) {
		this.data = data;
	}
}
