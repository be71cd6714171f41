/*
 * Filters the classes of one preview guide on the learningGuidClasses path by guidId, read status
 * and feedback status; the status codes noted beside the fields travel as String values, not ints.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/guidService/learningGuidClasses" , okClass = NULL.class)
public class PrepareLessonsClassStatusReq extends BaseRequest {

    @BodyField
    public String guidId;//预习编码
    @BodyField
    public String readStatus;//阅读状态 0未阅读 1已阅读
    @BodyField
    public String feedbackStatus;//反馈状态 0未反馈 1已反馈


}
