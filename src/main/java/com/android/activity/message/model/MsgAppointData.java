/*
 * One page of messages. pageCount is the total number of pages, and data holds this page's
 * MsgAppointInfo rows, or null.
 */
package com.android.activity.message.model;

import java.util.ArrayList;

/**
 * 分页的消息列表
 */
public class MsgAppointData {
	private int pageCount;
	private ArrayList<MsgAppointInfo> data;

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public ArrayList<MsgAppointInfo> getData() {
		return data;
	}

	public void setData(ArrayList<MsgAppointInfo> data) {
		this.data = data;
	}
}
