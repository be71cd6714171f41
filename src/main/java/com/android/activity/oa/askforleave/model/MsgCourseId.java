/*
 * Response wrapper extending EmptyBean that carries one string result, read only through its
 * getter.
 */
package com.android.activity.oa.askforleave.model;

import com.velsavo.jujianglibs.bean.EmptyBean;

/**
 * 请假对应的代课安排id，没有安排时 result 为空
 */
public class MsgCourseId extends EmptyBean {
	private String result;

	public String getResult() {
		return result;
	}
}
