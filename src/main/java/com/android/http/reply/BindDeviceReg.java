/*
 * Sends a device imei to bindDevice as the only declared body field; an imei never assigned stays
 * null.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * @desc：绑定手机到老师
 */
@RequestConfig(okClass = NULL.class, url = "/ijinbu/app/workAttendanceService/bindDevice")
public class BindDeviceReg extends BaseRequest {
    @BodyField
    public String imei;
}
