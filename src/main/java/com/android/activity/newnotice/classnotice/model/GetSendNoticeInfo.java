package com.android.activity.newnotice.classnotice.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 已发通知列表的一行
 */
public class GetSendNoticeInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String title;
	private String createUserName;
	private String noticeTimeStr;
	private String important;
	private String needReply;
	private String state;
	private String readNum;
	private String noReadNum;
	private String replyNum;
	private String noReplyNum;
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

	public String getCreateUserName() {
		return createUserName;
	}

	public void setCreateUserName(String createUserName) {
		this.createUserName = createUserName;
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

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getReadNum() {
		return readNum;
	}

	public void setReadNum(String readNum) {
		this.readNum = readNum;
	}

	public String getNoReadNum() {
		return noReadNum;
	}

	public void setNoReadNum(String noReadNum) {
		this.noReadNum = noReadNum;
	}

	public String getReplyNum() {
		return replyNum;
	}

	public void setReplyNum(String replyNum) {
		this.replyNum = replyNum;
	}

	public String getNoReplyNum() {
		return noReplyNum;
	}

	public void setNoReplyNum(String noReplyNum) {
		this.noReplyNum = noReplyNum;
	}

	public ArrayList<GetSendNoticeObjInfo> getInfoObject() {
		return infoObject;
	}

	public void setInfoObject(ArrayList<GetSendNoticeObjInfo> infoObject) {
		this.infoObject = infoObject;
	}
}
