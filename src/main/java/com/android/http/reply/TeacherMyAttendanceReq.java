/*
 * Request for the queryMyRecord path, sending a month, userId and schoolId, each as a string, with
 * NULL as okClass.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/workAttendanceService/queryMyRecord", okClass = NULL.class)
public class TeacherMyAttendanceReq extends BaseRequest {

    /**
     * month is free text; this class does not check its format.
     */
    @BodyField
    public String month;
    @BodyField
    public String userId;
    @BodyField
    public String schoolId;
}
