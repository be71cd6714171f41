/*
 * Extends EmptyBean and carries a GradeList under result, which in turn wraps the GradeClass list.
 */
package com.android.activity.attendance.model;

import com.velsavo.jujianglibs.bean.EmptyBean;

public class GradeResult extends EmptyBean{
	private GradeList result;

	public GradeList getResult() {
		return result;
	}

	public void setResult(GradeList result) {
		this.result = result;
	}
}
