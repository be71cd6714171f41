/*
 * Wraps a single int result field, exposed read-only through getResult with no setter.
 */
package com.android.activity.oa.askforleave.model;

import com.velsavo.jujianglibs.bean.EmptyBean;

/**
 * 保存代课安排的结果，result 为代课安排的id
 */
public class SaveCourseAdjustResult extends EmptyBean {
	private int result;

	public int getResult() {
		return result;
	}
}
