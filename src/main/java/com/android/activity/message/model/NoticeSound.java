/*
 * One notice audio clip, held only as its url string.
 */
package com.android.activity.message.model;

/**
 * 通知语音
 */
public class NoticeSound {
	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
