/*
 * Request for the endpoint that sends lesson preparation, carrying pid, text and classId as
 * @BodyField strings to the URL set in @RequestConfig.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(okClass = NULL.class,url = "http://www.school-app.example/lessons/sendPrepareLessons.action?")
public class SendPrepareLessonsReq extends BaseRequest{
    /*
    发送备课
    参数
    pid
    text
    classId
     */
    @BodyField
    public String pid;
    @BodyField
    public String text;
    @BodyField
    public String classId;
}
