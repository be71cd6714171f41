/*
 * Describes one ranked class: its name, an int rank and a score kept as a string, all read-only.
 */
package com.android.activity.oa.dutycheck.model;

/**
 * 班级排行中的一个班级
 */
public class ClassRank {
	private String cla;  //班级名
	private int rank;
	private String score;

	public String getCla() {
		return cla;
	}

	public int getRank() {
		return rank;
	}

	public String getScore() {
		return score;
	}
}
