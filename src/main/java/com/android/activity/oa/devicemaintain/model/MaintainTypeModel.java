/*
 * Keeps a repair category and its department as strings, together with a string id, all read-only.
 */
package com.android.activity.oa.devicemaintain.model;

/**
 * 维修类别及其负责部门
 */
public class MaintainTypeModel {
	private String id;
	private String mtType;  //维修类别
	private String mtName;  //负责部门

	public String getId() {
		return id;
	}

	public String getMtType() {
		return mtType;
	}

	public String getMtName() {
		return mtName;
	}
}
