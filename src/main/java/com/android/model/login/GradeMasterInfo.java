/*
 * Serializable pair of an int number and a name; the int field and its accessors use the gardeNo
 * spelling.
 */
package com.android.model.login;

import java.io.Serializable;

public class GradeMasterInfo implements Serializable{

	private int gardeNo;
	private String name;

	public int getGardeNo() {
		return gardeNo;
	}
	public void setGardeNo(int gardeNo) {
		this.gardeNo = gardeNo;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
