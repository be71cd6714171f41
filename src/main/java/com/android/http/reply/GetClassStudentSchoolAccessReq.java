/*
 * Grade-level counterpart of GetClassStudentAccessReq, taking a grade id in place of a class id.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 描述：年级日出勤率
 */
@RequestConfig(url = "/ijinbu/app/attendance/getStudentInoutGrade", okClass = NULL.class)
public class GetClassStudentSchoolAccessReq extends BaseRequest {

    @BodyField
    public String gradeId;
    /**
     * period and time take Strings, as in the class-level request.
     */
    @BodyField
    public String period;
    @BodyField
    public String time;

}
