/*
 * Holds one handling entry of a repair request and is Serializable, so it can be serialized inside
 * ApplyRepairDetailInfoBean. Its status is display text, not a code.
 */
package com.android.activity.oa.devicemaintain.model;

import java.io.Serializable;

/**
 * 报修详情中的一条处理记录
 */
public class ApplyRepairDetailCommentInfoBean implements Serializable {
	private String userName;
	private String headImages;
	private String status;  //处理状态，如 已安排、已驳回
	private String transferDate;
	private String comment;
	/**
	 * isComment is an int flag, so callers compare it against 1 rather than testing a boolean.
	 */
	private int isComment;  //1 为评价记录

	public String getUserName() {
		return userName;
	}

	public String getHeadImages() {
		return headImages;
	}

	public String getStatus() {
		return status;
	}

	public String getTransferDate() {
		return transferDate;
	}

	public String getComment() {
		return comment;
	}

	public int getIsComment() {
		return isComment;
	}
}
