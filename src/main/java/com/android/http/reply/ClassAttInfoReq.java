/*
 * Asks for class attendance over a date range; unlike most of its sibling requests it extends a
 * BaseRequest from another package, and the class id travels in the int field type.
 */
package com.android.http.reply;

import com.velsavo.jujianglibs.req.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * @desc：班级考勤
 */
@RequestConfig(okClass = NULL.class, url = "/ijinbu/app/attendance/getClassAttendanceInfo")
public class ClassAttInfoReq extends BaseRequest {
    /**
     *
     * 班级考勤:type 班级id startTime(开始时间yyyy-MM-dd)  endTime(结束时间yyyy-MM-dd)
     */

    @BodyField
    public int type;
    /**
     * startTime and endTime are plain Strings, so nothing here enforces the yyyy-MM-dd form; the
     * caller must format them.
     */
    @BodyField
    public String startTime;
    @BodyField
    public String endTime;

}
