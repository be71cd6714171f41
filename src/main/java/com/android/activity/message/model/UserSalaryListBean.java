/*
 * Response wrapper that adds a UserSalaryListInfo result, holding the salary entries, to the
 * fields inherited from EmptyBean.
 */
package com.android.activity.message.model;

import com.velsavo.jujianglibs.bean.EmptyBean;

public class UserSalaryListBean extends EmptyBean {
	private UserSalaryListInfo result;

	public UserSalaryListInfo getResult() {
		return result;
	}

	public void setResult(UserSalaryListInfo userSalaryListInfo) {
		this.result = userSalaryListInfo;
	}

}
