/*
 * Reply wrapper for the month plan request; its result carries the plan list read by
 * CalendarDetailActivity.
 */
package com.android.activity.oa.schoolcalendar.bean;

import com.android.activity.oa.schoolcalendar.SchoolCalendarPlanInfoBean;
import com.velsavo.jujianglibs.bean.EmptyBean;

public class SchoolCalendarPlanBean extends EmptyBean {

	/**
	 * Reached through getResult().getPlanList() in the detail screen.
	 */
	private SchoolCalendarPlanInfoBean result;

	public SchoolCalendarPlanInfoBean getResult() {
		return result;
	}

	public void setResult(SchoolCalendarPlanInfoBean result) {
		this.result = result;
	}
	
	
}
