/*
 * Wraps a single StatTeacherInfo result on top of the shared EmptyBean base, with a plain getter
 * and setter for it.
 */
package com.android.activity.statistics.bean;

import com.android.activity.statistics.model.StatTeacherInfo;
import com.velsavo.jujianglibs.bean.EmptyBean;

/**
 * 全园概况
 */
public class StatTeacherBean extends EmptyBean {
	private StatTeacherInfo result;
	public StatTeacherInfo getResult() {
		return result;
	}
	public void setResult(StatTeacherInfo result) {
		this.result = result;
	}

}
