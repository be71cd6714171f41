/*
 * Adds a VisitRecordResult payload as result to the members inherited from EmptyBean.
 */
package com.android.activity.oa.visitors.model;

import com.velsavo.jujianglibs.bean.EmptyBean;

public class VisitRecordResultBean extends EmptyBean{
	private VisitRecordResult result;



	public VisitRecordResult getResult() {
		return result;
	}

	public void setResult(VisitRecordResult result) {
		this.result = result;
	}
}
