package com.android.activity.newnotice.classnotice.model;

import java.io.Serializable;

/**
 * 通知的一个接收人及其查看、回复情况
 */
public class GetSnIsReadList implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String receiveUserName;
	private String receiveUserPhoto;
	private String receiveBelongto;
	private String subjectName;
	private String relation;
	private String parentName;
	private String needReply;
	private String replyContent;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getReceiveUserName() {
		return receiveUserName;
	}

	public void setReceiveUserName(String receiveUserName) {
		this.receiveUserName = receiveUserName;
	}

	public String getReceiveUserPhoto() {
		return receiveUserPhoto;
	}

	public void setReceiveUserPhoto(String receiveUserPhoto) {
		this.receiveUserPhoto = receiveUserPhoto;
	}

	public String getReceiveBelongto() {
		return receiveBelongto;
	}

	public void setReceiveBelongto(String receiveBelongto) {
		this.receiveBelongto = receiveBelongto;
	}

	public String getSubjectName() {
		return subjectName;
	}

	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}

	public String getRelation() {
		return relation;
	}

	public void setRelation(String relation) {
		this.relation = relation;
	}

	public String getParentName() {
		return parentName;
	}

	public void setParentName(String parentName) {
		this.parentName = parentName;
	}

	public String getNeedReply() {
		return needReply;
	}

	public void setNeedReply(String needReply) {
		this.needReply = needReply;
	}

	public String getReplyContent() {
		return replyContent;
	}

	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}
}
