/*
 * One message-module setting, sent as an element of a JSON array: code, open flag, name, user id,
 * parent id and category.
 */
package com.android.activity.mine.bean;

/**
 * 保存消息模块设置时发送的一个模块（以JSON数组发送）
 */
public class ModuleBean {
	private String code;
	/**
	 * The open state is a string. ModuleSet's comment uses "1" for on and "0" for off.
	 */
	private String isOpen;
	private String name;
	private String userId;
	/**
	 * An int that is 0 when unset. ModuleSet's comment treats parentId 0 as the master switch.
	 */
	private int parentId;
	private String category;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getIsOpen() {
		return isOpen;
	}

	public void setIsOpen(String isOpen) {
		this.isOpen = isOpen;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public int getParentId() {
		return parentId;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}
}
