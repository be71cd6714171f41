/*
 * Teacher counterpart of SendStudentMsgReq, posting teacherIds and range as strings to the credit
 * noticeTeacher path, with NULL as okClass.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/credit/noticeTeacher", okClass = NULL.class)
public class SendTeacherMsgReq extends BaseRequest {
    @BodyField
    public String teacherIds;
    @BodyField
    public String range;
}
