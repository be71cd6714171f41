package com.android.activity.newnotice.classnotice.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 收到的通知详情
 */
public class GetCollectedNoticeResultInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String title;
	private String content;
	private String createUserName;
	private String noticeTime;
	private String important;
	private String needReply;
	private CollectedEduInfoReplyInfo eduInfoReply;
	private ArrayList<CollectedNoticeResourcesInfo> resources;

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

	public String getNoticeTime() {
		return noticeTime;
	}

	public void setNoticeTime(String noticeTime) {
		this.noticeTime = noticeTime;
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

	public CollectedEduInfoReplyInfo getEduInfoReply() {
		return eduInfoReply;
	}

	public void setEduInfoReply(CollectedEduInfoReplyInfo eduInfoReply) {
		this.eduInfoReply = eduInfoReply;
	}

	public ArrayList<CollectedNoticeResourcesInfo> getResources() {
		return resources;
	}

	public void setResources(ArrayList<CollectedNoticeResourcesInfo> resources) {
		this.resources = resources;
	}
}
