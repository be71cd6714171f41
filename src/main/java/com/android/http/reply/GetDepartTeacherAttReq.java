/*
 * Request for attendance/getDepartmentTeacherAttendanceCount that carries a time window, a range
 * and a department id, with NULL.class as okClass.
 */
package com.android.http.reply;

import com.velsavo.jujianglibs.req.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * Extends com.velsavo.jujianglibs.req.BaseRequest; all four body fields are Strings.
 */
@RequestConfig(url = "/ijinbu/app/attendance/getDepartmentTeacherAttendanceCount", okClass = NULL.class)
public class GetDepartTeacherAttReq extends BaseRequest {
    /**
     * Times are plain Strings; this class neither parses them nor checks that start precedes end.
     */
    @BodyField
    public String startTime;
    @BodyField
    public String endTime;
    @BodyField
    public String range;
    @BodyField
    public String deptId;
}
