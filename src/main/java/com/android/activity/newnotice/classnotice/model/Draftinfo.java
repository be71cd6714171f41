package com.android.activity.newnotice.classnotice.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 分页的草稿列表
 */
public class Draftinfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private int pageCount;
	private ArrayList<DraftListData> data;

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public ArrayList<DraftListData> getData() {
		return data;
	}

	public void setData(ArrayList<DraftListData> data) {
		this.data = data;
	}
}
