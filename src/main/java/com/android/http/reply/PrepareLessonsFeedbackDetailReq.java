/*
 * Fetches one student's record from the learningGuidStudentDetail path, keyed by the guidStuId
 * body field rather than by a guidId.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/guidService/learningGuidStudentDetail",okClass = NULL.class)
public class PrepareLessonsFeedbackDetailReq extends BaseRequest {
    @BodyField
    public String guidStuId;//预习明细id
}
