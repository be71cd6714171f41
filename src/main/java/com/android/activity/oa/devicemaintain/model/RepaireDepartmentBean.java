/*
 * Keeps a department's int id with its full and short names; ChooseDepartmentAdapter displays
 * shortName.
 */
package com.android.activity.oa.devicemaintain.model;

/**
 * 可报修的部门
 */
public class RepaireDepartmentBean {
	private int id;
	private String fullName;
	private String shortName;

	public int getId() {
		return id;
	}

	public String getFullName() {
		return fullName;
	}

	public String getShortName() {
		return shortName;
	}
}
