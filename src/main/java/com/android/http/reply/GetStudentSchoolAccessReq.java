/*
 * Carries a period and a time String for the getStudentInoutSchool path; no student id field is
 * declared in this class.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * [家長端]查询孩子在今天学校行为(幼儿园，小学)
 */
@RequestConfig(
        url = "/ijinbu/app/attendance/getStudentInoutSchool",
        okClass = NULL.class
)
public class GetStudentSchoolAccessReq extends BaseRequest {

    /**
     * Null until set; its accepted values are not fixed here.
     */
    @BodyField
    public String period;//时段

    /**
     * Plain String; its format is not checked here.
     */
    @BodyField
    public String time;//时间
}
