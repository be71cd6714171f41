/*
 * Lists the students of one guide on learningGuidStudentList, filtered by class and status; a new
 * instance already asks for page "1".
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/guidService/learningGuidStudentList" , okClass = NULL.class)
public class PrepareLessonsLookStatusReq extends BaseRequest {

    @BodyField
    public String pageNo = "1";
    /**
     * Defaults to the text "2147483647", the largest int, so one page can hold every matching
     * student.
     */
    @BodyField
    public String pageSize = String.valueOf(Integer.MAX_VALUE);
    @BodyField
    public String guidId;
    @BodyField
    public String classId;
    @BodyField
    public String readStatus;//阅读状态 0未阅读 1已阅读
    @BodyField
    public String feedbackStatus;//反馈状态 0未反馈 1已反馈

}
