/*
 * Review-status filter option pairing an integer status code with its display name, with no
 * mapping between the two here.
 */
package com.android.activity.SelectCourse.model;

import java.io.Serializable;

/**
 * 查询条件：审核状态
 */
public class PlanStatusBean implements Serializable {
	private int status;
	private String name;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
