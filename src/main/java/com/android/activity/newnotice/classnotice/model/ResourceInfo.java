package com.android.activity.newnotice.classnotice.model;

import java.io.Serializable;

/**
 * 我的文件（收藏的附件或本机文件）
 */
public class ResourceInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String infoId;
	private String type;
	private String url;
	private String size;
	private String originalName;
	private String localPath;
	private boolean needUpLoad;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getInfoId() {
		return infoId;
	}

	public void setInfoId(String infoId) {
		this.infoId = infoId;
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

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getOriginalName() {
		return originalName;
	}

	public void setOriginalName(String originalName) {
		this.originalName = originalName;
	}

	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public boolean isNeedUpLoad() {
		return needUpLoad;
	}

	public void setNeedUpLoad(boolean needUpLoad) {
		this.needUpLoad = needUpLoad;
	}
}
