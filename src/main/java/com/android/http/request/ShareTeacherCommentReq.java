/*
 * Sends only a performanceId String to the teacherRemark path. It stays null unless the caller
 * sets it.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/homePerformanceServiceForTeacher/teacherRemark", okClass = NULL.class)
public class ShareTeacherCommentReq extends BaseRequest {

    @BodyField
    public String performanceId;

}
