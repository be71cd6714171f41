/*
 * Payload of the month plan reply: the plan entries that the detail screen turns into list rows.
 */
package com.android.activity.oa.schoolcalendar;

import com.android.activity.oa.schoolcalendar.model.CalendarPlanInfoModel;
import com.velsavo.jujianglibs.bean.EmptyBean;

import java.util.List;

/**
 * 学校 计划内容
 *
 */
public class SchoolCalendarPlanInfoBean extends EmptyBean {

	/**
	 * Read by CalendarDetailActivity; an empty list makes it show the no-data text.
	 */
	private List<CalendarPlanInfoModel> planList;

	public List<CalendarPlanInfoModel> getPlanList() {
		return planList;
	}

	public void setPlanList(List<CalendarPlanInfoModel> planList) {
		this.planList = planList;
	}
	
	
}
