/*
 * Carries one schoolId for the getSchoolCourses path in @RequestConfig, extending the BaseRequest
 * from com.android.http.request.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 查询学科课程ID  和年级
 */
@RequestConfig(
        url = "/ijinbu/app/homeworkService/getSchoolCourses",
        okClass = NULL.class
)
public class HomeWorkGetCoursesReq extends BaseRequest {

    /**
     * Null unless assigned.
     */
    @BodyField
    public String schoolId;
}
