/*
 * Wraps a list of AttendantArrange items as the result field, on top of whatever EmptyBean adds.
 */
package com.android.activity.classlist.model;

import com.velsavo.jujianglibs.bean.EmptyBean;

import java.util.List;

public class AttendantArrangeResult extends EmptyBean{
	private List<AttendantArrange> result;

	public List<AttendantArrange> getResult() {
		return result;
	}

	public void setResult(List<AttendantArrange> result) {
		this.result = result;
	}
}
