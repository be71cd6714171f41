/*
 * Requests the list of substitute teachers; the body is three text fields, operName, json and val,
 * each null unless assigned.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 代课老师列表-老师请假
 */
@RequestConfig(okClass = NULL.class, url = "/ijinbu/app/teacherVacationService/queryTeacherCourseInfo")
public class LeaveQueryTeacherLlistReq extends BaseRequest {
	@BodyField
	public String operName;

	@BodyField
	public String json;

	@BodyField
	public String val;
}
