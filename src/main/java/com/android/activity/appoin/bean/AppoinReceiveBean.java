/*
 * Response wrapper holding one AppoinReceivePageInfo result; the receive list fragment reads the
 * page count and rows from it.
 */
package com.android.activity.appoin.bean;

import com.android.activity.appoin.model.AppoinReceivePageInfo;
import com.velsavo.jujianglibs.bean.EmptyBean;

/**
 * 接收
 */
public class AppoinReceiveBean extends EmptyBean{
	
	private AppoinReceivePageInfo result;

	public AppoinReceivePageInfo getResult() {
		return result;
	}

	public void setResult(AppoinReceivePageInfo result) {
		this.result = result;
	}
	
}
