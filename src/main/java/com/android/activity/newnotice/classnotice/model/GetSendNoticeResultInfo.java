package com.android.activity.newnotice.classnotice.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 分页的已发通知
 */
public class GetSendNoticeResultInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private int pageCount;
	private ArrayList<GetSendNoticeInfo> data;

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public ArrayList<GetSendNoticeInfo> getData() {
		return data;
	}

	public void setData(ArrayList<GetSendNoticeInfo> data) {
		this.data = data;
	}
}
