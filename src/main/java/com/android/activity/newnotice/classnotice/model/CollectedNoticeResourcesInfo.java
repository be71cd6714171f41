/*
 * Plain Serializable holder for one notice attachment, with a get/set pair for each field: id,
 * type, url, a separate viewUrl, the file's original name, size and status.
 */
package com.android.activity.newnotice.classnotice.model;

import java.io.Serializable;

/**
 * 通知附件
 */
public class CollectedNoticeResourcesInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String type;
	private String url;
	private String viewUrl;
	private String originalName;
	/**
	 * size and status are strings, so any number or code they hold is left to callers to
	 * interpret.
	 */
	private String size;
	private String status;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getViewUrl() {
		return viewUrl;
	}

	public void setViewUrl(String viewUrl) {
		this.viewUrl = viewUrl;
	}

	public String getOriginalName() {
		return originalName;
	}

	public void setOriginalName(String originalName) {
		this.originalName = originalName;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
