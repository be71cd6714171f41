/*
 * Pages through substitute and adjusted-course records for teacher leave, filtered by notice
 * status and a start/end date range.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 代课调课列表-老师请假
 */
@RequestConfig(okClass = NULL.class, url = "/ijinbu/app/teacherVacationService/findCourseDealForApp")
public class LeaveCourseAdjustListReq extends BaseRequest {
	@BodyField
	public String noticeStatus;

	@BodyField
	public String startDate;

	@BodyField
	public String endDate;

	/**
	 * pageNo and pageSize are ints, so both stay 0 if the caller never sets them.
	 */
	@BodyField
	public int pageNo;

	@BodyField
	public int pageSize;
}
