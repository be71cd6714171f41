/*
 * Wraps the ranked ClassRank list in data, null when absent.
 */
package com.android.activity.oa.dutycheck.model;

import java.util.List;

/**
 * 班级排行列表
 */
public class ClassRankResult {
	private List<ClassRank> data;

	public List<ClassRank> getData() {
		return data;
	}
}
