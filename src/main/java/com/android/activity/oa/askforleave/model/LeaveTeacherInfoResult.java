/*
 * Holds a list of LeaveTeacherInfo entries in result on top of EmptyBean. The list is stored and
 * returned by reference.
 */
package com.android.activity.oa.askforleave.model;

import com.velsavo.jujianglibs.bean.EmptyBean;

import java.util.List;

public class LeaveTeacherInfoResult extends EmptyBean{
	private List<LeaveTeacherInfo> result;

	public List<LeaveTeacherInfo> getResult() {
		return result;
	}

	public void setResult(List<LeaveTeacherInfo> result) {
		this.result = result;
	}
}
