/*
 * Read-only approver node for teacher leave. historicWithComment carries the handling time and
 * comment and is null until filled.
 */
package com.android.activity.oa.askforleave.model;

/**
 * 教师请假审批流程中的一个节点（审批人）
 */
public class LeaveDetailProgram {
	private String userName;
	private String operImg;
	private LeaveApproveInfo historicWithComment;

	public String getUserName() {
		return userName;
	}

	public String getOperImg() {
		return operImg;
	}

	public LeaveApproveInfo getHistoricWithComment() {
		return historicWithComment;
	}
}
