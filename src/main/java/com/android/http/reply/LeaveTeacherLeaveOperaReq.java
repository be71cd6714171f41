/*
 * Records an approval decision on a teacher's leave with the approval id, procInstId, a reason and
 * the new status; unlike the student version it sends no school id.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 老师请假审批操作-老师请假
 */
@RequestConfig(okClass = NULL.class, url = "/ijinbu/app/teacherVacationService/approvalVacation")
public class LeaveTeacherLeaveOperaReq extends BaseRequest {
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
}
