/*
 * Refuses a received appointment: the int id picks it and reason holds the refusal text, which
 * stays null if never set.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * @desc：预约我接受中的拒绝
 */

@RequestConfig(okClass = NULL.class, url = "/ijinbu/app/appointmentService/refuse")
public class AppointRefuseReq extends BaseRequest {
    @BodyField()
    public int id;
    @BodyField()
    public String reason;
}
