/*
 * Wraps one DutyCheckDayInfoBean, a day's duty details, in its result field, as an EmptyBean
 * subtype.
 */
package com.android.activity.oa.dutycheck.model;

import com.velsavo.jujianglibs.bean.EmptyBean;

/**
 * 值日详情 数据结果
 *
 */
public class DutyCheckDayInfoResult extends EmptyBean{
	private DutyCheckDayInfoBean result;
	
	public DutyCheckDayInfoBean getResult() {
		return result;
	}
	public void setResult(DutyCheckDayInfoBean result) {
		this.result = result;
	}
	
}
