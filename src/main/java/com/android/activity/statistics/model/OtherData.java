/*
 * Holds summary figures shown beside a statistics page: the period covered, as start and end
 * strings, and the total arrival and departure count.
 */
package com.android.activity.statistics.model;

/**
 * 统计的其它数据：统计时段和来离园总量
 */
public class OtherData {
	private String startTime;
	private String endTime;
	private int lnCount;//来离园总量

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public int getLnCount() {
		return lnCount;
	}

	public void setLnCount(int lnCount) {
		this.lnCount = lnCount;
	}
}
