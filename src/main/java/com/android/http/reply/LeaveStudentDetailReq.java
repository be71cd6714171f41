package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 学生请假详情-老师请假
 */
@RequestConfig(okClass = NULL.class, url = "/ijinbu/app/studentLeaveApprovalService/detailStudentLeaveForApp")
public class LeaveStudentDetailReq extends BaseRequest {
	/**
	 * 审批id
	 */
	@BodyField
	public String id;
}
