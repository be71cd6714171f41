/*
 * Loads details of a received appointment by int id; the sent-side counterpart uses sendDetail
 * with the same single field.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * @desc：预约人接受消息详情
 */

@RequestConfig(okClass = NULL.class, url = "/ijinbu/app/appointmentService/receiveDetail")
public class AppointReceiveInfoReq extends BaseRequest {
    @BodyField()
    public int id;
}
