/*
 * One salary message: id, title, content, creation time, recipient name and read flag, all as
 * strings.
 */
package com.android.activity.message.model;

/**
 * 一条工资消息
 */
public class UserSalaryModel {
	private String id;
	private String title;
	/**
	 * Holds the JSON that SalaryInfoVo describes.
	 */
	private String content;
	private String createTime;
	private String receiveUserName;
	/**
	 * The read flag is a string here, as in MsgAppointInfo, not an int.
	 */
	private String isRead;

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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getReceiveUserName() {
		return receiveUserName;
	}

	public void setReceiveUserName(String receiveUserName) {
		this.receiveUserName = receiveUserName;
	}

	public String getIsRead() {
		return isRead;
	}

	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}
}
