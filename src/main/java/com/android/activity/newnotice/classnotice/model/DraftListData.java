/*
 * Serializable holder for one saved draft, with a get/set pair for each field: id, title, notice
 * time text, the important and needReply markers, and its target list.
 */
package com.android.activity.newnotice.classnotice.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 草稿列表的一行
 */
public class DraftListData implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String title;
	private String noticeTimeStr;
	/**
	 * important and needReply are kept as strings rather than booleans.
	 */
	private String important;
	private String needReply;
	/**
	 * The draft's targets as GetSendNoticeObjInfo items; null until set.
	 */
	private ArrayList<GetSendNoticeObjInfo> infoObject;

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

	public String getNoticeTimeStr() {
		return noticeTimeStr;
	}

	public void setNoticeTimeStr(String noticeTimeStr) {
		this.noticeTimeStr = noticeTimeStr;
	}

	public String getImportant() {
		return important;
	}

	public void setImportant(String important) {
		this.important = important;
	}

	public String getNeedReply() {
		return needReply;
	}

	public void setNeedReply(String needReply) {
		this.needReply = needReply;
	}

	public ArrayList<GetSendNoticeObjInfo> getInfoObject() {
		return infoObject;
	}

	public void setInfoObject(ArrayList<GetSendNoticeObjInfo> infoObject) {
		this.infoObject = infoObject;
	}
}
