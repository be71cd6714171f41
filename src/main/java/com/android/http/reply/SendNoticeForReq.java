/*
 * Describes a call to the sendNoticeForRead path, whose single body field is an id string, with
 * NULL as okClass.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/homeworkService/sendNoticeForRead", okClass = NULL.class)
public class SendNoticeForReq extends BaseRequest {
    @BodyField
    public String id;
}
