/*
 * Carries five String filters for the getStuAttendInfo path: a period type, class and student ids,
 * and a start and end time.
 */
package com.android.http.reply;

import com.velsavo.jujianglibs.req.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 教室单个学生出勤
 */
@RequestConfig(
        url = "/ijinbu/app/attendance/getStuAttendInfo",
        okClass = NULL.class
)
public class GetSingleStuAttReq extends BaseRequest {

    @BodyField
    public String type;//时间周期

    /**
     * Null until assigned, like every field in this class.
     */
    @BodyField
    public String classId;

    @BodyField
    public String userId;//学生id

    /**
     * The time Strings are not parsed or compared here, so order between start and end is up to
     * the caller.
     */
    @BodyField
    public String startTime; //开始时间

    @BodyField
    public String endTime;//结束时间
}
