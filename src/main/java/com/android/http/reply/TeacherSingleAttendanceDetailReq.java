/*
 * Request for teacherRecordList, which selects records by userId and schoolId, filters by type,
 * begin, end, status and userName, and pages with start and limit.
 */
package com.android.http.reply;

import com.velsavo.jujianglibs.req.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/workAttendanceService/teacherRecordList", okClass = NULL.class)
public class TeacherSingleAttendanceDetailReq extends BaseRequest {
    @BodyField
    public String userId;
    @BodyField
    public String schoolId;
    @BodyField
    public String type;
    /**
     * start and limit are ints and default to 0 when unset.
     */
    @BodyField
    public int start;
    @BodyField
    public int limit;
    @BodyField
    public String end;
    @BodyField
    public String begin;
    @BodyField
    public String status;
    @BodyField
    public String userName;
}
