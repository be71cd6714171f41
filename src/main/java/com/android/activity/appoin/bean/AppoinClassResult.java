/*
 * Response wrapper whose result field holds a list of AppoinClass items, set and read through its
 * plain accessors.
 */
package com.android.activity.appoin.bean;

import com.android.activity.appoin.model.AppoinClass;
import com.velsavo.jujianglibs.bean.EmptyBean;

import java.util.List;

public class AppoinClassResult extends EmptyBean{
	private List<AppoinClass> result;

	public List<AppoinClass> getResult() {
		return result;
	}

	public void setResult(List<AppoinClass> result) {
		this.result = result;
	}
	
}
