/*
 * Wraps a single StateClassInfo result on top of the shared EmptyBean base, with a plain getter
 * and setter for it.
 */
package com.android.activity.statistics.bean;

import com.android.activity.statistics.model.StateClassInfo;
import com.velsavo.jujianglibs.bean.EmptyBean;

/**
 * 园所情况
 */
public class StatClassBean extends EmptyBean {
	private StateClassInfo result;
	public StateClassInfo getResult() {
		return result;
	}
	public void setResult(StateClassInfo result) {
		this.result = result;
	}

}
