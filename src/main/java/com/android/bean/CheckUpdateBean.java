/*
 * Holds a check-update response: EmptyBean's fields plus a CheckUpdateInfo result reached through
 * its accessors.
 */
package com.android.bean;

import com.android.model.login.CheckUpdateInfo;
import com.velsavo.jujianglibs.bean.EmptyBean;

public class CheckUpdateBean extends EmptyBean{

	private CheckUpdateInfo result;
	public CheckUpdateInfo getResult() {
		return result;
	}
	public void setResult(CheckUpdateInfo result) {
		this.result = result;
	}
	
	
}
