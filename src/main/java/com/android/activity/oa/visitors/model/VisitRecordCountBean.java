/*
 * Wraps the count as a String result, so callers must parse it before any arithmetic.
 */
package com.android.activity.oa.visitors.model;

import com.velsavo.jujianglibs.bean.EmptyBean;

/**
 * 今日访客数量
 */
public class VisitRecordCountBean extends EmptyBean {
	private String result;

	public String getResult() {
		return result;
	}
}
