/*
 * Holds one off-campus application: record and process-instance ids, submit time, start and end
 * times, a remark and an int status, each with a plain getter and setter and no validation.
 */
package com.android.activity.principal.model;

/**
 * 校外考勤申请（status 0 待审批, 1 审批中, 2 已完成, 3 未通过）
 */
public class OutSideInfoBean {
	private int recordId;
	private String procInstId;
	private String addTime;
	private String startTime;
	private String endTime;
	private String remark;
	/**
	 * status is an unchecked int; an unset value reads as 0, the first state in the class
	 * comment's mapping, and other numbers pass through unchanged.
	 */
	private int status;

	public int getRecordId() { return recordId; }
	public void setRecordId(int recordId) { this.recordId = recordId; }
	public String getProcInstId() { return procInstId; }
	public void setProcInstId(String procInstId) { this.procInstId = procInstId; }
	public String getAddTime() { return addTime; }
	public void setAddTime(String addTime) { this.addTime = addTime; }
	public String getStartTime() { return startTime; }
	public void setStartTime(String startTime) { this.startTime = startTime; }
	public String getEndTime() { return endTime; }
	public void setEndTime(String endTime) { this.endTime = endTime; }
	public String getRemark() { return remark; }
	public void setRemark(String remark) { this.remark = remark; }
	public int getStatus() { return status; }
	public void setStatus(int status) { this.status = status; }
}
