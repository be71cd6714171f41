/*
 * Models one approval step of a record: the approver's image and name, plus a nested
 * HistoricWithCommentBean holding the step's activity name, message and end time. Every field is a
 * plain string or object with a matching getter and setter. The nested object stays null until it
 * is set.
 */
package com.android.activity.oa.attendance.bean;

/**
 * An approver of a field-work record with the comment of the step.
 */
public class ApproversInfoBean {
	private String operImg;
	private String userName;
	private HistoricWithCommentBean historicWithComment;

	public String getOperImg() { return operImg; }
	public void setOperImg(String operImg) { this.operImg = operImg; }
	public String getUserName() { return userName; }
	public void setUserName(String userName) { this.userName = userName; }
	public HistoricWithCommentBean getHistoricWithComment() { return historicWithComment; }
	public void setHistoricWithComment(HistoricWithCommentBean historicWithComment) { this.historicWithComment = historicWithComment; }

	/**
	 * Static nested type, so it can be created without an outer ApproversInfoBean instance; it
	 * holds the per-step detail.
	 */
	public static class HistoricWithCommentBean {
		private String actName;
		private String message;
		private String endTime;

		public String getActName() { return actName; }
		public void setActName(String actName) { this.actName = actName; }
		public String getMessage() { return message; }
		public void setMessage(String message) { this.message = message; }
		public String getEndTime() { return endTime; }
		public void setEndTime(String endTime) { this.endTime = endTime; }
	}
}
