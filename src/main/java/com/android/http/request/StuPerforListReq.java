/*
 * Holds a day range, calendar, class, student and paging for the getTeacherAttendance.action path,
 * which is the only path here outside the ijinbu prefix.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/attendance/getTeacherAttendance.action?", okClass = NULL.class)
public class StuPerforListReq extends BaseRequest {

    /**
     * startDay and endDay are initialised, so they are non-null even when never assigned, unlike
     * calendarId, classId and studentId.
     */
    @BodyField
    public String startDay = "";
    @BodyField
    public String endDay = "";
    @BodyField
    public String calendarId;
    @BodyField
    public String classId;
    @BodyField
    public String studentId;
    @BodyField
    public int pageNo;
    @BodyField
    public int pageSize;

}
