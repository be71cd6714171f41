/*
 * Read-only teacher entry with user id, name, image and phone; it also inherits the members of
 * BasePinyinBean.
 */
package com.android.activity.oa.askforleave.model;

import com.android.bean.BasePinyinBean;

/**
 * 可代课的教师
 */
public class LeaveTeacherInfo extends BasePinyinBean {
	private String userId;
	private String operName;
	private String operImg;
	private String phone;

	public String getUserId() {
		return userId;
	}

	public String getOperName() {
		return operName;
	}

	public String getOperImg() {
		return operImg;
	}

	public String getPhone() {
		return phone;
	}
}
