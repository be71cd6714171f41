/*
 * A message row with its id, title, creation time and read flag, plus a nested Business giving the
 * referenced record's id, type and time. Every value is kept as a string.
 */
package com.android.activity.message.model;

/**
 * 一条消息；business 为消息所指的业务（预约、请假、代课等）
 */
public class MsgAppointInfo {
	private String id;
	private String title;
	private String createTime;
	/**
	 * The read flag is kept as a string, unlike the int isRead of MsgNoticData.
	 */
	private String isRead;
	/**
	 * For meeting messages this string carries JSON holding the meeting id, as SalaryId describes.
	 */
	private String salaryId;
	private Business business;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getIsRead() {
		return isRead;
	}

	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}

	public String getSalaryId() {
		return salaryId;
	}

	public void setSalaryId(String salaryId) {
		this.salaryId = salaryId;
	}

	public Business getBusiness() {
		return business;
	}

	public void setBusiness(Business business) {
		this.business = business;
	}

	/**
	 * The business record the message points to. It is null when the reply has no business object.
	 */
	public static class Business {
		private String id;
		private String type;
		private String time;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getTime() {
			return time;
		}

		public void setTime(String time) {
			this.time = time;
		}
	}
}
