/*
 * Describes one field-work entry in the approval list: record and process-instance ids, the
 * applicant, submit time, remark, an int status and a LeaveApprover.
 * AttendanceApproveListBean.ResultBean holds a list of these, and each field has a plain getter
 * and setter.
 */
package com.android.activity.oa.attendance.bean;

import com.android.activity.oa.askforleave.model.LeaveApprover;

/**
 * A field-work record waiting for approval (status 0 waiting, 1 approving, 2 done, 3 failed).
 */
public class AttendanceApproveInfoBean {
	private int recordId;
	private String procInstId;
	private String userId;
	private String userName;
	private String addTime;
	private String remark;
	/**
	 * status is a plain int, and nothing here checks its range, so values outside the class
	 * comment's mapping pass through unchanged; unset reads as 0.
	 */
	private int status;
	/**
	 * approver reuses the LeaveApprover type from the askforleave package rather than
	 * ApproversInfoBean.
	 */
	private LeaveApprover approver;

	public int getRecordId() { return recordId; }
	public void setRecordId(int recordId) { this.recordId = recordId; }
	public String getProcInstId() { return procInstId; }
	public void setProcInstId(String procInstId) { this.procInstId = procInstId; }
	public String getUserId() { return userId; }
	public void setUserId(String userId) { this.userId = userId; }
	public String getUserName() { return userName; }
	public void setUserName(String userName) { this.userName = userName; }
	public String getAddTime() { return addTime; }
	public void setAddTime(String addTime) { this.addTime = addTime; }
	public String getRemark() { return remark; }
	public void setRemark(String remark) { this.remark = remark; }
	public int getStatus() { return status; }
	public void setStatus(int status) { this.status = status; }
	public LeaveApprover getApprover() { return approver; }
	public void setApprover(LeaveApprover approver) { this.approver = approver; }
}
