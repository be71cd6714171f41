/*
 * Pages through student leave approvals, pending or done, with filters for date range, class,
 * grade, student name and status.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 待审批，已审批列表-学生请假
 */
@RequestConfig(okClass = NULL.class, url = "/ijinbu/app/studentLeaveApprovalService/findStudentLeaveApprovalListForApp")
public class LeaveStudentApproveListReq extends BaseRequest {
	@BodyField
	public String startDate;

	@BodyField
	public String endDate;

	@BodyField
	public String classId;

	@BodyField
	public String gradeId;

	@BodyField
	public String stuName;

	@BodyField
	public String vacationStatus;

	/**
	 * Typed int, so it stays 0 unless set; the two teacher leave lists hold pageType as a String.
	 */
	@BodyField
	public int pageType;

	/**
	 * pageSize and pageNo are ints as well and default to 0.
	 */
	@BodyField
	public int pageSize;

	@BodyField
	public int pageNo;
}
