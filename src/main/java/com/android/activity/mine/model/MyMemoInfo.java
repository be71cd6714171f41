/*
 * Plain holder for one memo, with id, content, notice date and update date kept as strings and a
 * get/set pair for each field. The boolean check starts false and is the only field that is not
 * text.
 */
package com.android.activity.mine.model;

/**
 * 一条备忘录；check 只在本地用于多选删除
 */
public class MyMemoInfo {
	private String id;
	private String meContent;
	private String noticeDate;
	private String updateDate;
	private boolean check;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMeContent() {
		return meContent;
	}

	public void setMeContent(String meContent) {
		this.meContent = meContent;
	}

	public String getNoticeDate() {
		return noticeDate;
	}

	public void setNoticeDate(String noticeDate) {
		this.noticeDate = noticeDate;
	}

	public String getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}
}
