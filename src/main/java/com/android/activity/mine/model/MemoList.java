/*
 * One page of memos. pageCount gives the total page count, and data holds this page's MyMemoInfo
 * rows, or null.
 */
package com.android.activity.mine.model;

import java.util.ArrayList;

/**
 * 备忘录列表的一页
 */
public class MemoList {
	private int pageCount;
	private ArrayList<MyMemoInfo> data;

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public ArrayList<MyMemoInfo> getData() {
		return data;
	}

	public void setData(ArrayList<MyMemoInfo> data) {
		this.data = data;
	}
}
