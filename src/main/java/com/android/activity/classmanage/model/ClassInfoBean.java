/*
 * Response wrapper whose result field holds a list of ClassInfo entries; the list stays null until
 * setResult is called.
 */
package com.android.activity.classmanage.model;

import com.velsavo.jujianglibs.bean.EmptyBean;

import java.util.ArrayList;

public class ClassInfoBean extends EmptyBean {
	
	private ArrayList<ClassInfo> result;

	public ArrayList<ClassInfo> getResult() {
		return result;
	}

	public void setResult(ArrayList<ClassInfo> result) {
		this.result = result;
	}
	
}
