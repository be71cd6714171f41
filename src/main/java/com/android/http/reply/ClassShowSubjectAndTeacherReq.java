/*
 * Sends a request to the appraise service's getSubjectAndTeacher path; its only body value is the
 * class identifier below.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * desc   :科目老师集合
 */
@RequestConfig(url = "/ijinbu/app/appraise/getSubjectAndTeacher", okClass = NULL.class)
public class ClassShowSubjectAndTeacherReq extends BaseRequest {

    /**
     * Class whose subjects and teachers are requested.
     */
    @BodyField
    public String classId;

}
