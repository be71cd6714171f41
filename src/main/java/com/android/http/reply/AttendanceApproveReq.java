/*
 * Sends an attendance approval decision for a clock-in fix or outwork record: userId, recordId and
 * procInstId identify it, and status and reason go with them, all as Strings.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * @desc：补卡和外勤审核
 */

@RequestConfig(okClass = NULL.class, url = "/ijinbu/app/workAttendanceService/approvalAttendance")
public class AttendanceApproveReq extends BaseRequest {
    @BodyField()
    public String userId;
    @BodyField()
    public String recordId;
    @BodyField()
    public String procInstId;
    @BodyField()
    public String reason;
    @BodyField()
    public String status;
}
