/*
 * Request for the endpoint that creates a notice, carrying title, text, ids and recepit as
 * @BodyField strings, with the names spelled as they stand.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(okClass = NULL.class,url = "http://www.school-app.example/sendNotice/send.action?")
public class SendNoticeReq extends BaseRequest {
    /*
创建通知

参数
recepit
text
ids
title
     */
    @BodyField
    public String title;
    @BodyField
    public String text;
    @BodyField
    public String ids;
    @BodyField
    public String recepit;
}
