/*
 * Request for the detail of one attendance record. The three public BodyField fields,
 * attendanceId, accessType and dateType, form the body sent to the path in RequestConfig.
 */
package com.android.activity.company.http;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 考勤详情（上午 1 / 下午 2）
 */
@RequestConfig(url = "/ijinbu/app/workAttendanceService/attendanceDetail", okClass = NULL.class)
public class MycheckDetailReq extends BaseRequest {
    @BodyField
    public long attendanceId;
    @BodyField
    public int accessType;
    @BodyField
    public int dateType;
}
