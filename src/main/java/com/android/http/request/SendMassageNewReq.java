/*
 * Request for the sendNotice sendMessage endpoint, with a single noticeId marked as a @BodyField.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(okClass = NULL.class,url = "http://www.school-app.example/sendNotice/sendMessage.action?")
public class SendMassageNewReq extends BaseRequest{
    @BodyField
    public String noticeId;
}
