package com.android.activity.newnotice.classnotice.model;

import java.io.Serializable;

/**
 * 接收人名单的说明：接收人类型（teacher 为教师）
 */
public class GetSnIsReadInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String receiveUserType;

	public String getReceiveUserType() {
		return receiveUserType;
	}

	public void setReceiveUserType(String receiveUserType) {
		this.receiveUserType = receiveUserType;
	}
}
