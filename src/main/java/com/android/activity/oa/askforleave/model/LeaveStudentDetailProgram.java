/*
 * Same shape as the teacher node except that the image field is userIcon instead of operImg; both
 * reuse LeaveApproveInfo for the handling record.
 */
package com.android.activity.oa.askforleave.model;

/**
 * 学生请假审批流程中的一个节点（审批人）
 */
public class LeaveStudentDetailProgram {
	private String userName;
	private String userIcon;
	private LeaveApproveInfo historicWithComment;

	public String getUserName() {
		return userName;
	}

	public String getUserIcon() {
		return userIcon;
	}

	public LeaveApproveInfo getHistoricWithComment() {
		return historicWithComment;
	}
}
