/*
 * Summary of one message category for the message centre: kind code, latest title, content and
 * publish time, type, and unread count.
 */
package com.android.activity.message.model;

/**
 * 消息中心的一类消息：类别、最新一条的标题与时间、通知等级和未读数
 */
public class NewMessageInfo {
	private int msgKind;
	private String title;
	private String content;
	private String publishTime;
	private String type;
	/**
	 * The unread count defaults to 0 when the reply omits it.
	 */
	private int noRead;

	public int getMsgKind() {
		return msgKind;
	}

	public void setMsgKind(int msgKind) {
		this.msgKind = msgKind;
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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getNoRead() {
		return noRead;
	}

	public void setNoRead(int noRead) {
		this.noRead = noRead;
	}
}
