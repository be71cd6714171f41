/*
 * Cancels one time entry of an appointment; here id is a String, unlike the int ids in the other
 * appointment requests, while cancelType and reason say how and why.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * @desc：预约员工取消某一时间
 */

@RequestConfig(okClass = NULL.class, url = "/ijinbu/app/appointmentService/cancelItem")
public class AppointCancelItemReq extends BaseRequest {
    @BodyField()
    public String id;
    @BodyField()
    public String cancelType;// 1 一次性，2 永久性
    @BodyField()
    public String reason;
}
