/*
 * Saves an appointment with its receiver, content, date, status and place, each as a body field.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * @desc：预约新建
 */

@RequestConfig(okClass = NULL.class, url = "/ijinbu/app/appointmentService/save")
public class AppointCreateReq extends BaseRequest {
    /**
     * id is a boxed Integer, so it can be left null, while the primitive status stays 0 until it
     * is set.
     */
    @BodyField
    public Integer id;
    @BodyField()
    public String acceptUserId;
    @BodyField()
    public String content;
    @BodyField()
    public String date;
    @BodyField()
    public int status;
    @BodyField()
    public String place;
}
