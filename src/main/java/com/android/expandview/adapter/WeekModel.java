/*
 * Serializable week option pairing an id string with a display name; both are null until set.
 */
package com.android.expandview.adapter;

import java.io.Serializable;

/**
 * 周次选项：id（周序号）和显示名称（如“第3周(本周)”）
 */
public class WeekModel implements Serializable {
	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
