/*
 * Carries one notice as received: its text fields, an int scope, the target list in details,
 * attachments as FileInfo and a separate noticeObject string list. The class only stores values
 * and never checks scope against details, so a caller should read scope first and then choose
 * which list to show.
 */
package com.android.activity.banpai.model;

import com.velsavo.jujianglibs.model.FileInfo;
import java.util.List;

/**
 * A class-board notice; scope 1 school, 2 grades, 3 classes (details name them).
 */
public class BanPaiNoticeInfo {
	private String id;
	private String title;
	private String content;
	private String signature;
	private String publishTime;
	/**
	 * scope reads as 0 when absent, which is none of the three listed values.
	 */
	private int scope;
	private List<BanPaiNoticeTo> details;
	/**
	 * attachs stays null unless set, so check it before iterating.
	 */
	private List<FileInfo> attachs;
	/**
	 * noticeObject is a plain string list kept apart from details, and the class never derives one
	 * from the other.
	 */
	private List<String> noticeObject;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
	public String getSignature() { return signature; }
	public void setSignature(String signature) { this.signature = signature; }
	public String getPublishTime() { return publishTime; }
	public void setPublishTime(String publishTime) { this.publishTime = publishTime; }
	public int getScope() { return scope; }
	public void setScope(int scope) { this.scope = scope; }
	public List<BanPaiNoticeTo> getDetails() { return details; }
	public void setDetails(List<BanPaiNoticeTo> details) { this.details = details; }
	public List<FileInfo> getAttachs() { return attachs; }
	public void setAttachs(List<FileInfo> attachs) { this.attachs = attachs; }
	public List<String> getNoticeObject() { return noticeObject; }
	public void setNoticeObject(List<String> noticeObject) { this.noticeObject = noticeObject; }
}
