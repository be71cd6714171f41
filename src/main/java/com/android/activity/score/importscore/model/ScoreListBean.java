/*
 * Wraps one page of score sheets as a list, which stays null until set.
 */
package com.android.activity.score.importscore.model;

import java.util.List;

/**
 * 我录入的成绩单（分页）
 */
public class ScoreListBean {
	private List<ScoreList> data;

	public List<ScoreList> getData() { return data; }
	public void setData(List<ScoreList> data) { this.data = data; }
}
