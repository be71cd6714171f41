/*
 * Wraps an OaCalendarResult in the result field, read-only through getResult and null when absent.
 */
package com.android.activity.oa.calendar.bean;

import com.velsavo.jujianglibs.bean.EmptyBean;

/**
 * 日程列表
 */
public class OaCalendarResultBean extends EmptyBean {
	private OaCalendarResult result;

	public OaCalendarResult getResult() {
		return result;
	}
}
