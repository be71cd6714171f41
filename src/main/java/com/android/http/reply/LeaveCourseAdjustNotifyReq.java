/*
 * Asks the server to send the course-adjustment notice for one record, identified only by its
 * numeric id.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 代课调课通知-老师请假
 */
@RequestConfig(okClass = NULL.class, url = "/ijinbu/app/teacherVacationService/sendCourseNoticeForApp")
public class LeaveCourseAdjustNotifyReq extends BaseRequest {
	/**
	 * Stays 0 if never assigned.
	 */
	@BodyField
	public int id;
}
