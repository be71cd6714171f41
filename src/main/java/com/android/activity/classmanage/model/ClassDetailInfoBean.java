/*
 * Response wrapper whose result field holds one ClassDetailInfoModel, alongside whatever fields
 * EmptyBean contributes.
 */
package com.android.activity.classmanage.model;

import com.velsavo.jujianglibs.bean.EmptyBean;

public class ClassDetailInfoBean extends EmptyBean {

	private ClassDetailInfoModel result;

	public ClassDetailInfoModel getResult() {
		return result;
	}

	public void setResult(ClassDetailInfoModel result) {
		this.result = result;
	}

}
