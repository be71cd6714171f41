/*
 * Holds one repair evaluation: two int star ratings, text, a sound reference and a creation time,
 * all read-only. Unset ratings read as 0.
 */
package com.android.activity.oa.devicemaintain.model;

/**
 * 维修评价：服务与质量星级、内容、录音
 */
public class AppraiseModel {
	private int attitude;  //服务星级
	private int quality;  //质量星级
	private String content;
	private String sound;
	private String createTime;

	public int getAttitude() {
		return attitude;
	}

	public int getQuality() {
		return quality;
	}

	public String getContent() {
		return content;
	}

	public String getSound() {
		return sound;
	}

	public String getCreateTime() {
		return createTime;
	}
}
