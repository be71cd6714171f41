package com.android.activity.newnotice.classnotice.model;

import java.io.Serializable;

/**
 * 已发通知/草稿的一个通知对象
 */
public class SddsInfoObject implements Serializable {
	private static final long serialVersionUID = 1L;
	private String objectId;
	private String objectName;
	private String objectType;
	private String objectBelongto;
	private String objectBelongtoName;
	private String objectBelongtoType;

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public String getObjectName() {
		return objectName;
	}

	public void setObjectName(String objectName) {
		this.objectName = objectName;
	}

	public String getObjectType() {
		return objectType;
	}

	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}

	public String getObjectBelongto() {
		return objectBelongto;
	}

	public void setObjectBelongto(String objectBelongto) {
		this.objectBelongto = objectBelongto;
	}

	public String getObjectBelongtoName() {
		return objectBelongtoName;
	}

	public void setObjectBelongtoName(String objectBelongtoName) {
		this.objectBelongtoName = objectBelongtoName;
	}

	public String getObjectBelongtoType() {
		return objectBelongtoType;
	}

	public void setObjectBelongtoType(String objectBelongtoType) {
		this.objectBelongtoType = objectBelongtoType;
	}
}
