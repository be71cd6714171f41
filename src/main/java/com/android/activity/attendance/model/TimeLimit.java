/*
 * Extends EmptyBean and carries a TimeResult under result; TimeResult holds one minDate string.
 */
package com.android.activity.attendance.model;

import com.velsavo.jujianglibs.bean.EmptyBean;

public class TimeLimit extends EmptyBean {
	private TimeResult result;

	public TimeResult getResult() {
		return result;
	}

	public void setResult(TimeResult result) {
		this.result = result;
	}
}
