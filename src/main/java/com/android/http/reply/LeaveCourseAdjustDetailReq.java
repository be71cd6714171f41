/*
 * Carries a String schoolId and an int id for the courseDetailForApp path in @RequestConfig.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 课程请求信息
 */
@RequestConfig
        (url = "/ijinbu/app/teacherVacationService/courseDetailForApp",
                okClass = NULL.class)
public class LeaveCourseAdjustDetailReq extends BaseRequest {

    @BodyField
    public String schoolId ;

    // Unlike the other ids in this document, an int, so it is 0 until set.
    @BodyField
    public int id ;



}
