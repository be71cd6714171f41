/*
 * Pages through the user's own leave requests, filtered by status and a begin/end window.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 我的请假-老师请假
 */
@RequestConfig(okClass = NULL.class, url = "/ijinbu/app/teacherVacationService/myVacationList")
public class LeaveMineLeaveListReq extends BaseRequest {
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
	 * Both paging values are ints and stay 0 until set.
	 */
	@BodyField
	public int pageNo;

	@BodyField
	public int pageSize;

	/**
	 * Paging mode sent as text, unlike the int pageType of the student approval list.
	 */
	@BodyField
	public String pageType;
}
