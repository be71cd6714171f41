/*
 * Carries one approver id string, read-only through getApproverId; no setter exists.
 */
package com.android.activity.oa.askforleave.model;

/**
 * 学生请假的审批人
 */
public class StudentLeaveApprover {
	private String approverId;

	public String getApproverId() {
		return approverId;
	}
}
