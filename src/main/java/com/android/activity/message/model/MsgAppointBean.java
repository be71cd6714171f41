/*
 * Response wrapper that adds a MsgAppointData result to the fields inherited from EmptyBean.
 */
package com.android.activity.message.model;

import com.velsavo.jujianglibs.bean.EmptyBean;

public class MsgAppointBean extends EmptyBean {
	
	private MsgAppointData result;

	public MsgAppointData getResult() {
		return result;
	}

	public void setResult(MsgAppointData result) {
		this.result = result;
	}

}
