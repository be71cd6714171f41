/*
 * A plain mutable holder for one recipient's read and reply state on a notice. Every field is a
 * String with a getter and setter, so even the reply-required flag is text and callers compare
 * strings instead of testing a boolean. Nothing is checked on set, and any field not set stays
 * null.
 */
package com.android.activity.newnotice.classnotice.model;

public class NoticeIsReadOrReply {
	private String receiveID;		//家长ID
	
	private String receiveUserName; //收件人
	
	private String replyID;			//回复ID
	
	private String replyContent; 	//回复内容
	
	private String needReply;		//是否需要回复
	
	private String viceInfo;		//通知知会者

	public String getReceiveID() {
		return receiveID;
	}

	public void setReceiveID(String receiveID) {
		this.receiveID = receiveID;
	}

	public String getReplyID() {
		return replyID;
	}

	public void setReplyID(String replyID) {
		this.replyID = replyID;
	}

	public String getNeedReply() {
		return needReply;
	}

	public void setNeedReply(String needReply) {
		this.needReply = needReply;
	}

	public String getReceiveUserName() {
		return receiveUserName;
	}

	public void setReceiveUserName(String receiveUserName) {
		this.receiveUserName = receiveUserName;
	}

	public String getReplyContent() {
		return replyContent;
	}

	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}

	public String getViceInfo() {
		return viceInfo;
	}

	public void setViceInfo(String viceInfo) {
		this.viceInfo = viceInfo;
	}
	
	
}
