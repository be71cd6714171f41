/*
 * A response wrapper on EmptyBean whose result field carries a list of ClassObjectInfo entries;
 * the field is public and also has a getter and setter.
 */
package com.android.activity.newnotice.classnotice.model;

import com.velsavo.jujianglibs.bean.EmptyBean;

import java.util.ArrayList;

public class ClassObjectBean extends EmptyBean {
	public ArrayList<ClassObjectInfo> result;

	public ArrayList<ClassObjectInfo> getResult() {
		return result;
	}

	public void setResult(ArrayList<ClassObjectInfo> result) {
		this.result = result;
	}
}
