/*
 * One row of the school notice list: id, title, content, publish time, icon, type and read state.
 */
package com.android.activity.message.model;

/**
 * 学校通知列表的一行
 */
public class MsgNoticData {
	/**
	 * Stored as a long, so ids above the int range keep their value.
	 */
	private long userMsgId;
	private String title;
	private String content;
	private String publishTime;
	private String icon;
	private String type;
	/**
	 * The read state is an int and defaults to 0 when the reply omits it.
	 */
	private int isRead;

	public long getUserMsgId() {
		return userMsgId;
	}

	public void setUserMsgId(long userMsgId) {
		this.userMsgId = userMsgId;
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

	public String getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getIsRead() {
		return isRead;
	}

	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}
}
