/*
 * Holds one page of VisitRecordItem entries in data together with the int recordsTotal, both
 * read-only.
 */
package com.android.activity.oa.visitors.model;

import java.util.List;

/**
 * 访客记录分页数据
 */
public class VisitRecordResult {
	private int recordsTotal;
	private List<VisitRecordItem> data;

	public int getRecordsTotal() {
		return recordsTotal;
	}

	public List<VisitRecordItem> getData() {
		return data;
	}
}
