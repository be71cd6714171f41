/*
 * Requests one school's attendance start time from parentAttendance getStartTimeAttendance.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/parentAttendance/getStartTimeAttendance", okClass = NULL.class)
public class GetAccessTimeLimitReq extends BaseRequest {

    /**
     * School identifier, sent as a String.
     */
    @BodyField
    public String schoolId;
}
