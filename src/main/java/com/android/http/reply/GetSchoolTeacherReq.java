/*
 * Carries one name string for the findSchoolTeacher path set in @RequestConfig, extending the
 * BaseRequest from com.android.http.request.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 无friendid 教师搜索
 */

@RequestConfig(
        url = "/ijinbu/app/courseService/findSchoolTeacher",
        okClass = NULL.class
)
public class GetSchoolTeacherReq extends BaseRequest {

    /**
     * Null until assigned; the class applies no trimming or checks to it.
     */
    @BodyField
    public String name;
}
