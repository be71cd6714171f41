/*
 * Requests one class's attendance figures for a given period and time.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 描述：班级日出勤率
 */
@RequestConfig(url = "/ijinbu/app/attendance/getStudentInoutClass", okClass = NULL.class)
public class GetClassStudentAccessReq extends BaseRequest {
    @BodyField
    public String classId;
    /**
     * period and time are free Strings; this class defines no valid values for them.
     */
    @BodyField
    public String period;
    @BodyField
    public String time;

}
