/*
 * Pairs the page count with one page of notices, so a list screen can append data and stop at
 * pageCount.
 */
package com.android.activity.banpai.model;

import java.util.List;

/**
 * One page of class-board notices.
 */
public class BanPaiNoticeInfoBean {
	private int pageCount;
	/**
	 * data stays null unless set.
	 */
	private List<BanPaiNoticeInfo> data;

	public int getPageCount() { return pageCount; }
	public void setPageCount(int pageCount) { this.pageCount = pageCount; }
	public List<BanPaiNoticeInfo> getData() { return data; }
	public void setData(List<BanPaiNoticeInfo> data) { this.data = data; }
}
