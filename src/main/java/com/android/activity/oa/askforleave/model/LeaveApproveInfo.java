/*
 * Read-only pair of strings: when the approver finished handling the leave and the comment left.
 */
package com.android.activity.oa.askforleave.model;

/**
 * 审批人的处理记录：处理时间与审批意见
 */
public class LeaveApproveInfo {
	private String endTime;
	private String message;

	public String getEndTime() {
		return endTime;
	}

	public String getMessage() {
		return message;
	}
}
