/*
 * Response bean that extends EmptyBean and whose result field holds a single Workgetter.
 */
package com.android.activity.classcall.bean;

import com.velsavo.jujianglibs.bean.EmptyBean;

public class WorkBean extends EmptyBean {
	private Workgetter result;

	public Workgetter getResult() {
		return result;
	}

	public void setResult(Workgetter result) {
		this.result = result;
	}
	
}
