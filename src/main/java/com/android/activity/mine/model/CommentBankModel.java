/*
 * One comment-bank entry with id, type, level, content and isAdd, all as strings. The class is
 * Serializable, so it can be placed in a Bundle.
 */
package com.android.activity.mine.model;

import java.io.Serializable;

/**
 * 一条评语：type 1 作业评语、2 课堂评语；level 1 优、2 良、3 一般、4 差；isAdd 为空或 "0" 表示尚未加入我的评语
 */
public class CommentBankModel implements Serializable {
	private String id;
	private String type;
	private String level;
	private String content;
	/**
	 * Null, empty or "0" all mean the entry is not yet added, so checks must cover all three.
	 */
	private String isAdd;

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

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getIsAdd() {
		return isAdd;
	}

	public void setIsAdd(String isAdd) {
		this.isAdd = isAdd;
	}
}
