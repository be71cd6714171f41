/*
 * Loads the leave types for one school, narrowed by the type code declared below.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 获取请假类型-老师请假
 */
@RequestConfig(okClass = NULL.class, url = "/ijinbu/app/teacherVacationService/getAllVacationType")
public class LeaveGetLeaveTypeReq extends BaseRequest {
	/**
	 * 1教师请假，2学生请假
	 */
	@BodyField
	public String type;

	/**
	 * Sent as text; left null if the caller never assigns it.
	 */
	@BodyField
	public String schoolId;
}
