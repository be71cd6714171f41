/*
 * Declares a change-course notice request for teachers whose annotation supplies the endpoint URL
 * and NULL as okClass.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "http://www.school-api.example/message/getChangeCourseNoticeForTeacher.action?", okClass = NULL.class)
public class GetChangeCourseNoticeReq extends BaseRequest {
    /**
     * Marked with BodyField, classId is the only field this subclass adds to BaseRequest.
     */
    @BodyField
    public String classId;
}
