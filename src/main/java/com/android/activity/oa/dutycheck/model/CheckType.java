/*
 * Holds a check category's id, name, score text, description and int status, all read-only. The
 * caller must parse score according to status.
 */
package com.android.activity.oa.dutycheck.model;

/**
 * 检查类别：名称、分值与说明
 */
public class CheckType {
	private String id;
	private String name;
	private String score;  //分值：班级检查为最高分，其他检查为以“、”分隔的可选分值
	private String description;
	private int status;  //1 其他检查，2 班级检查

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getScore() {
		return score;
	}

	public String getDescription() {
		return description;
	}

	public int getStatus() {
		return status;
	}
}
