/*
 * Response wrapper whose result is one CommonListBean, held and returned unchanged by its
 * accessors.
 */
package com.android.activity.appoin.bean;

import com.android.bean.CommonListBean;
import com.velsavo.jujianglibs.bean.EmptyBean;

public class FeedbackClassResult extends EmptyBean{
	private CommonListBean result;

	public CommonListBean getResult() {
		return result;
	}

	public void setResult(CommonListBean result) {
		this.result = result;
	}
	
}
