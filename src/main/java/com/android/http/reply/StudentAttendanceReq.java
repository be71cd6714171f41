/*
 * Query body for getStuCharAndList: a start and end time, a grade and a class each given by both
 * id and name, plus type and status values.
 */
package com.android.http.reply;

import com.velsavo.jujianglibs.req.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/attendance/getStuCharAndList", okClass = NULL.class)
public class StudentAttendanceReq extends BaseRequest {
    @BodyField
    public String startTime;
    @BodyField
    public String endTime;
    @BodyField
    public String gradeId;
    @BodyField
    public String gradeName;
    @BodyField
    public String classId;
    @BodyField
    public String className;
    /**
     * type and status are ints and fall back to 0 when not assigned.
     */
    @BodyField
    public int type;
    @BodyField
    public int status;


}
