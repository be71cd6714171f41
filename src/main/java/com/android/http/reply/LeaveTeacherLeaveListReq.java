/*
 * Pages through teachers' leave requests for approvers, filterable by status, begin/end window,
 * teacher name and department.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 老师请假列表-老师请假
 */
@RequestConfig(okClass = NULL.class, url = "/ijinbu/app/teacherVacationService/vacationList")
public class LeaveTeacherLeaveListReq extends BaseRequest {
	/**
	 * 请假状态：0待提交,1申请中,2已通过
	 */
	@BodyField
	public String vacationStatus;

	/**
	 * 开始时间
	 */
	@BodyField
	public String begin;

	/**
	 * 结束时间
	 */
	@BodyField
	public String end;

	/**
	 * Null unless assigned, like the other text filters.
	 */
	@BodyField
	public String teacherName;

	@BodyField
	public String departId;

	/**
	 * pageNo and pageSize are ints, defaulting to 0 when unset.
	 */
	@BodyField
	public int pageNo;

	@BodyField
	public int pageSize;

	/**
	 * 1待审批(默认)，0已审批
	 */
	@BodyField
	public String pageType;
}
