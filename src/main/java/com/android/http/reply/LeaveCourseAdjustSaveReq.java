/*
 * Saves substitute arrangements for one leave request, with the arrangement detail packed into the
 * single text field json.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 代课调课保存-老师请假
 */
@RequestConfig(okClass = NULL.class, url = "/ijinbu/app/teacherVacationService/saveVacationSubstitute")
public class LeaveCourseAdjustSaveReq extends BaseRequest {
	/**
	 * An int here, so an unset vacationId stays 0.
	 */
	@BodyField
	public int vacationId;

	/**
	 * Defaults to false when the caller leaves it unset.
	 */
	@BodyField
	public boolean sendMsg;

	@BodyField
	public String cpDate;

	@BodyField
	public String json;
}
