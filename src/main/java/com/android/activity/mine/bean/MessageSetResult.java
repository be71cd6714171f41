/*
 * Response wrapper whose result field holds a MsgInitBean, on top of what EmptyBean holds.
 */
package com.android.activity.mine.bean;

import com.velsavo.jujianglibs.bean.EmptyBean;

public class MessageSetResult extends EmptyBean {
	private MsgInitBean result;

	public MsgInitBean getResult() {
		return result;
	}

	public void setResult(MsgInitBean result) {
		this.result = result;
	}
}
