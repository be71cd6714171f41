/*
 * Reply wrapper for the school term request; MainActivity reads its result to build the month
 * grid.
 */
package com.android.activity.oa.schoolcalendar.bean;

import com.android.activity.oa.schoolcalendar.model.SchoolCalendarModel;
import com.velsavo.jujianglibs.bean.EmptyBean;

public class SchoolCalendarBean extends EmptyBean {

	/**
	 * A null result makes MainActivity stop without building any month.
	 */
	private SchoolCalendarModel result;

	public SchoolCalendarModel getResult() {
		return result;
	}

	public void setResult(SchoolCalendarModel result) {
		this.result = result;
	}
	
	
}
