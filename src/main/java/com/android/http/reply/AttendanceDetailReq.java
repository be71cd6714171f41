/*
 * Asks for one attendance detail by int id, with an int type and a String period; type and id both
 * stay 0 if not set.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * @desc：考勤列表详情
 */
@RequestConfig(okClass = NULL.class, url = "/ijinbu/app/workAttendanceService/attendanceDetail")
public class AttendanceDetailReq extends BaseRequest {
    @BodyField()
    public int type;
    @BodyField()
    public String period;
    @BodyField()
    public int id;
}
