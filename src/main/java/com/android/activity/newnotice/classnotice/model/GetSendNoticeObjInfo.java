package com.android.activity.newnotice.classnotice.model;

import java.io.Serializable;

/**
 * 通知对象
 */
public class GetSendNoticeObjInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String objectName;

	public String getObjectName() {
		return objectName;
	}

	public void setObjectName(String objectName) {
		this.objectName = objectName;
	}
}
