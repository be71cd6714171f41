/*
 * Holds one grade or class option for a filter grid: a string id and a display name.
 */
package com.android.activity.statistics.model;

/**
 * 年级/班级筛选格子的一项（id 为空或 "-1" 表示全部）
 */
public class ClassGradeChooseInfo {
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
