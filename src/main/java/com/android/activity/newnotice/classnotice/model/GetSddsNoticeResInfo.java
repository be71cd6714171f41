package com.android.activity.newnotice.classnotice.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 已发通知、草稿详情
 */
public class GetSddsNoticeResInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String title;
	private String content;
	private String createUserName;
	private String important;
	private String noticeTime;
	private String needReply;
	private String isSms;
	private String state;
	private String readNum;
	private String noReadNum;
	private String replyNum;
	private String noReplyNum;
	private ArrayList<CollectedNoticeResourcesInfo> resources;
	private ArrayList<SddsInfoObject> infoObject;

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

	public String getCreateUserName() {
		return createUserName;
	}

	public void setCreateUserName(String createUserName) {
		this.createUserName = createUserName;
	}

	public String getImportant() {
		return important;
	}

	public void setImportant(String important) {
		this.important = important;
	}

	public String getNoticeTime() {
		return noticeTime;
	}

	public void setNoticeTime(String noticeTime) {
		this.noticeTime = noticeTime;
	}

	public String getNeedReply() {
		return needReply;
	}

	public void setNeedReply(String needReply) {
		this.needReply = needReply;
	}

	public String getIsSms() {
		return isSms;
	}

	public void setIsSms(String isSms) {
		this.isSms = isSms;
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

	public ArrayList<CollectedNoticeResourcesInfo> getResources() {
		return resources;
	}

	public void setResources(ArrayList<CollectedNoticeResourcesInfo> resources) {
		this.resources = resources;
	}

	public ArrayList<SddsInfoObject> getInfoObject() {
		return infoObject;
	}

	public void setInfoObject(ArrayList<SddsInfoObject> infoObject) {
		this.infoObject = infoObject;
	}
}
