/*
 * One page of school notices. pageCount is the total number of pages, and data holds this page's
 * MsgNoticData rows, or null.
 */
package com.android.activity.message.model;

import java.util.ArrayList;

/**
 * 分页的学校通知列表
 */
public class MsgNoticInfo {
	private int pageCount;
	private ArrayList<MsgNoticData> data;

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public ArrayList<MsgNoticData> getData() {
		return data;
	}

	public void setData(ArrayList<MsgNoticData> data) {
		this.data = data;
	}
}
