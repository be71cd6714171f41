/*
 * Record of four String fields (id, title, content and creation time) with plain accessors. Being
 * Serializable, an instance can be written and read back whole with Java serialization.
 */
package com.android.activity.appoin.model;

import java.io.Serializable;

/**
 * 一条反馈：常见问题（标题与解答）或我提交的问题记录（内容与提交时间）
 */
public class EduFeedback implements Serializable {
	private String id;
	private String title;
	private String content;
	private String createTime;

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

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
