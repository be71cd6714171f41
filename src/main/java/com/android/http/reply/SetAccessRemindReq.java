/*
 * Request for the attendance studentInoutRemind path; grade ids, class ids and a time are each
 * sent as a plain string.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/attendance/studentInoutRemind", okClass = NULL.class)
public class SetAccessRemindReq extends BaseRequest {
    @BodyField
    public String gradeIds;
    @BodyField
    public String classIds;
    @BodyField
    public String time;
}
