/*
 * A salary slip parsed from a message's JSON content: a department name plus detail.
 */
package com.android.activity.message.model;

import java.util.List;
import java.util.Map;

/**
 * 工资条内容（消息 content 字段里的 JSON）
 */
public class SalaryInfoVo {
	private String deptName;
	/**
	 * Each detail map has string keys and Double values, so amounts arrive as decimals.
	 */
	private List<Map<String, Double>> detail;

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public List<Map<String, Double>> getDetail() {
		return detail;
	}

	public void setDetail(List<Map<String, Double>> detail) {
		this.detail = detail;
	}
}
