/*
 * Sends a request to attendance getStartTimeTeacherAttendance, the teacher counterpart of the
 * parent path used by GetAccessTimeLimitReq.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 描述：老师考勤时间限制
 */
@RequestConfig(url = "/ijinbu/app/attendance/getStartTimeTeacherAttendance", okClass = NULL.class)
public class GetAttendanceTimeLimitReq extends BaseRequest {

    /**
     * School identifier, the only body value.
     */
    @BodyField
    public String schoolId;
}
