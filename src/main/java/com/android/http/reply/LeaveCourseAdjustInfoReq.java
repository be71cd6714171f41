/*
 * Carries the body for the teacher-leave schedule-courses call: a numeric record id plus a
 * substitute id given as text.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 代课调课详情-老师请假
 */
@RequestConfig(okClass = NULL.class, url = "/ijinbu/app/teacherVacationService/scheduleCourses")
public class LeaveCourseAdjustInfoReq extends BaseRequest {
	/**
	 * Primitive int, so an id that is never assigned stays 0.
	 */
	@BodyField
	public int id;

	/**
	 * Text value, null unless the caller assigns it.
	 */
	@BodyField
	public String substituteId;
}
