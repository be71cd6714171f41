/*
 * Wraps a linked list of AllRecord rows under result, on top of EmptyBean.
 */
package com.android.activity.attendance.model;

import com.velsavo.jujianglibs.bean.EmptyBean;

import java.util.LinkedList;

public class AllRecordBean extends EmptyBean{
	/**
	 * Public as well as exposed through accessors, so code can bypass the setter.
	 */
	public  LinkedList<AllRecord> result;

	public  LinkedList<AllRecord> getResult() {
		return result;
	}

	public  void setResult(LinkedList<AllRecord> result) {
		this.result = result;
	}

	
}
