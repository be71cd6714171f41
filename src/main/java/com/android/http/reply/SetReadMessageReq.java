/*
 * Request for the setAttendanceRead path; noticeIds is its only body field and is one string
 * rather than a collection.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/workAttendanceService/setAttendanceRead", okClass = NULL.class)
public class SetReadMessageReq extends BaseRequest {
    @BodyField
    public String noticeIds;
}
