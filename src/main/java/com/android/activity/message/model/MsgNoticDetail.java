/*
 * A full school notice: type, title, publishing department and user, time, text content, lists of
 * image and audio attachments, and a reply flag.
 */
package com.android.activity.message.model;

import java.util.ArrayList;

/**
 * 学校通知详情
 */
public class MsgNoticDetail {
	private String type;
	private String title;
	private String publishDepart;
	private String publishUser;
	private String publishTime;
	private String content;
	/**
	 * Image attachments, each holding one url. The list is null when the reply has none.
	 */
	private ArrayList<NocitIcon> icons;
	private ArrayList<NoticeSound> sounds;
	/**
	 * Unlike the other fields, isReply is public, so it can be read or written directly as well as
	 * through its getter and setter. It defaults to 0.
	 */
	public int isReply;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPublishDepart() {
		return publishDepart;
	}

	public void setPublishDepart(String publishDepart) {
		this.publishDepart = publishDepart;
	}

	public String getPublishUser() {
		return publishUser;
	}

	public void setPublishUser(String publishUser) {
		this.publishUser = publishUser;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public ArrayList<NocitIcon> getIcons() {
		return icons;
	}

	public void setIcons(ArrayList<NocitIcon> icons) {
		this.icons = icons;
	}

	public ArrayList<NoticeSound> getSounds() {
		return sounds;
	}

	public void setSounds(ArrayList<NoticeSound> sounds) {
		this.sounds = sounds;
	}

	public int getIsReply() {
		return isReply;
	}

	public void setIsReply(int isReply) {
		this.isReply = isReply;
	}
}
