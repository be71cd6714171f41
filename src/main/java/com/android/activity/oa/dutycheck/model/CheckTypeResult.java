/*
 * Carries a list of CheckType entries in its result field, as an EmptyBean-derived response
 * wrapper.
 */
package com.android.activity.oa.dutycheck.model;

import com.velsavo.jujianglibs.bean.EmptyBean;

import java.util.List;

/**
 * 检查类型
 */
public class CheckTypeResult extends EmptyBean{

	private List<CheckType> result;
	
	public List<CheckType> getResult() {
		return result;
	}
	public void setResult(List<CheckType> result) {
		this.result = result;
	}
	
}
