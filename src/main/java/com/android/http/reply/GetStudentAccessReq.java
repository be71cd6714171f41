/*
 * Carries a start time, an end time and a student id for the getAccessRecordQuery path, extending
 * the BaseRequest from com.velsavo.jujianglibs.req.
 */
package com.android.http.reply;

import com.velsavo.jujianglibs.req.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * [教师端]教室查询考勤打卡记录
 */
@RequestConfig(
        url = "/ijinbu/app/attendance/getAccessRecordQuery",
        okClass = NULL.class
)
public class GetStudentAccessReq extends BaseRequest {

    /**
     * Plain String; the time format is not checked here.
     */
    @BodyField
    public String startTime;//开始时间

    @BodyField
    public String endTime;//结束时间

    /**
     * Null until the caller assigns it.
     */
    @BodyField
    public String studentId;//学生id
}
