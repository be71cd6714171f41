/*
 * One notice image, held only as its url string.
 */
package com.android.activity.message.model;

/**
 * 通知图片
 */
public class NocitIcon {
	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
