/*
 * One page of comment-bank entries. pageCount is the total number of pages, and data holds this
 * page's CommentBankModel rows, or null.
 */
package com.android.activity.mine.model;

import java.util.ArrayList;

/**
 * 评语列表的一页
 */
public class CommentBankResultInfo {
	private int pageCount;
	private ArrayList<CommentBankModel> data;

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public ArrayList<CommentBankModel> getData() {
		return data;
	}

	public void setData(ArrayList<CommentBankModel> data) {
		this.data = data;
	}
}
