/*
 * Serializable page of notice results: a list of PublishNoticeList entries and an int page count.
 * Writing it with Java serialization succeeds only if every element in the list is itself
 * serializable.
 */
package com.android.model;

import java.io.Serializable;
import java.util.ArrayList;

public class NoticeListInfo implements Serializable {
	private ArrayList<PublishNoticeList> publishNoticeList ;

	private int pageCount ;

	public ArrayList<PublishNoticeList> getPublishNoticeList() {
		return publishNoticeList;
	}

	public void setPublishNoticeList(ArrayList<PublishNoticeList> publishNoticeList) {
		this.publishNoticeList = publishNoticeList;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}
}
