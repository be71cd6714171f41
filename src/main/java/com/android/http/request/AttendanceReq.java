/*
 * Describes the teacher attendance query: start, end and timeCondition are sent as body fields to
 * the configured path.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/attendance/getTeacherAttendance.action?", okClass = NULL.class)
public class AttendanceReq extends BaseRequest {

    @BodyField
    public String start;
    @BodyField
    public String end;
    /**
     * A primitive int, so it goes out as 0 unless the caller sets it.
     */
    @BodyField
    public int timeCondition;
}
