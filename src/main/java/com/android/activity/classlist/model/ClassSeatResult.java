/*
 * Wraps one ClassSeatBean as the result field, extending EmptyBean.
 */
package com.android.activity.classlist.model;

import com.velsavo.jujianglibs.bean.EmptyBean;

public class ClassSeatResult extends EmptyBean{
	
	private ClassSeatBean result;

	public ClassSeatBean getResult() {
		return result;
	}

	public void setResult(ClassSeatBean result) {
		this.result = result;
	}

}
