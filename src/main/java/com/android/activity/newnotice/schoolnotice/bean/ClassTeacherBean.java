/*
 * Response model that adds a list of ClassTeacherInfo, held in result, to the fields inherited
 * from EmptyBean.
 */
package com.android.activity.newnotice.schoolnotice.bean;

import com.android.activity.newnotice.schoolnotice.model.ClassTeacherInfo;
import com.velsavo.jujianglibs.bean.EmptyBean;

import java.util.ArrayList;

public class ClassTeacherBean extends EmptyBean {

	/**
	 * Stays null until setResult is called.
	 */
	private ArrayList<ClassTeacherInfo> result;

	public ArrayList<ClassTeacherInfo> getResult() {
		return result;
	}

	public void setResult(ArrayList<ClassTeacherInfo> result) {
		this.result = result;
	}

}
