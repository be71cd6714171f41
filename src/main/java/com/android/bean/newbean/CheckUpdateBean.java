/*
 * Carries a CheckUpdateInfo as result on an EmptyBean subclass; it is null until set.
 */
package com.android.bean.newbean;

import com.android.model.login.CheckUpdateInfo;
import com.velsavo.jujianglibs.bean.EmptyBean;

public class CheckUpdateBean extends EmptyBean {
	private CheckUpdateInfo result;

	public CheckUpdateInfo getResult() {
		return result;
	}

	public void setResult(CheckUpdateInfo result) {
		this.result = result;
	}
}
