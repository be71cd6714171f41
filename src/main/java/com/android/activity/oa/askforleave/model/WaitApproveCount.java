/*
 * Wraps one int result field, readable only through getResult; an unset value reads as zero.
 */
package com.android.activity.oa.askforleave.model;

import com.velsavo.jujianglibs.bean.EmptyBean;

/**
 * 待审批的请假数量
 */
public class WaitApproveCount extends EmptyBean {
	private int result;

	public int getResult() {
		return result;
	}
}
