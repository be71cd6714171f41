/*
 * Fetches the course list tied to one leave request; the leave id is the only body field.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 根据请假id获取课程列表-老师请假
 */
@RequestConfig(okClass = NULL.class, url = "/ijinbu/app/teacherVacationService/queryCourseByVacationId")
public class LeaveCourseIdReq extends BaseRequest {
	/**
	 * Text here, whereas the save request holds vacationId as an int.
	 */
	@BodyField
	public String vacationId;
}
