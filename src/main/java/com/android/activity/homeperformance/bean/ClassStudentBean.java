/*
 * Response bean that carries a list of ClassStudent records in its result field, alongside
 * whatever EmptyBean itself provides.
 */
package com.android.activity.homeperformance.bean;

import com.android.activity.homeperformance.model.ClassStudent;
import com.velsavo.jujianglibs.bean.EmptyBean;

import java.util.ArrayList;

public class ClassStudentBean extends EmptyBean{

	private ArrayList<ClassStudent> result;

	public ArrayList<ClassStudent> getResult() {
		return result;
	}

	public void setResult(ArrayList<ClassStudent> result) {
		this.result = result;
	}
	
	
}
