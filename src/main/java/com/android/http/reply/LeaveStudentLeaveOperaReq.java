/*
 * Submits an approval decision on a student leave, carrying the approval id, procInstId, a reason,
 * the chosen status and the school id.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 学生请假审批操作-老师请假
 */
@RequestConfig(okClass = NULL.class, url = "/ijinbu/app/studentLeaveApprovalService/approvalVacation")
public class LeaveStudentLeaveOperaReq extends BaseRequest {
	/**
	 * 审批id
	 */
	@BodyField
	public String id;

	@BodyField
	public String procInstId;

	@BodyField
	public String reason;

	@BodyField
	public String vacationStatus;

	/**
	 * Unlike the teacher approval request, this one also sends schoolId.
	 */
	@BodyField
	public String schoolId;
}
