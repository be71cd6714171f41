/*
 * Removes a single time entry through deleteByItem, given only its int id; deleting a whole draft
 * uses the separate delete endpoint.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * @desc：预约管理中急需人处理的预约消息单个时间移除
 */

@RequestConfig(okClass = NULL.class, url = "/ijinbu/app/appointmentService/deleteByItem")
public class AppointDeleteItemReq extends BaseRequest {
    @BodyField()
    public int id;
}
