/*
 * One page of invitations. pageCount is the total number of pages, and data holds this page's
 * MineInvitationModel rows, or null.
 */
package com.android.activity.mine.model;

import java.util.ArrayList;

/**
 * 我的邀请列表的一页
 */
public class GetInvitationResultInfo {
	private int pageCount;
	private ArrayList<MineInvitationModel> data;

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public ArrayList<MineInvitationModel> getData() {
		return data;
	}

	public void setData(ArrayList<MineInvitationModel> data) {
		this.data = data;
	}
}
