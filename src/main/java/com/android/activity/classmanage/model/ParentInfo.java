/*
 * Serializable parent contact with a name, relation, phone, sex code, image and main-contact flag.
 * Being Serializable lets it travel inside a serialized StudentInfo.
 */
package com.android.activity.classmanage.model;

import java.io.Serializable;

public class ParentInfo implements Serializable {
	private String name;
	private String relation;
	private String phone;
	private String sex; //1 男
	private String operImg;
	private boolean isMajor; //主要联系人

	public String getName() {
		return name;
	}

	public String getRelation() {
		return relation;
	}

	public String getPhone() {
		return phone;
	}

	public String getSex() {
		return sex;
	}

	public String getOperImg() {
		return operImg;
	}

	public boolean isMajor() {
		return isMajor;
	}
}
