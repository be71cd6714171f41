/*
 * Request for the endpoint that sends appointment information: a title, text and ids, plus the
 * appointment date split into adate, ahour and amins, each marked with @BodyField.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/*标记约见
参数
title
text
ids
adate 约见日期
ahour 时
amins 分
 */
@RequestConfig(okClass = NULL.class,url = "http://www.school-app.example/markAppointment/sendAppointmentInfo.action?")
public class SendAppointmentReq extends BaseRequest{
    @BodyField
    public String title;
    @BodyField
    public String text;
    @BodyField
    public String ids;
    @BodyField
    public String adate;
    @BodyField
    public String ahour;
    @BodyField
    public String amins;
}
