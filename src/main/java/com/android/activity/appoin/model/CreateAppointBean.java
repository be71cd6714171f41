/*
 * Reply bean that adds one int result to EmptyBean; result stays 0 until it is set.
 */
package com.android.activity.appoin.model;

import com.velsavo.jujianglibs.bean.EmptyBean;

/**
 * 员工邀请（访客预约）的返回：result 为 200 表示创建成功
 */
public class CreateAppointBean extends EmptyBean {
	private int result;

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}
}
