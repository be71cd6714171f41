/*
 * Fetches the students of one class, sending classId as the one declared body field to
 * getClassStusByClassId.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 获得班级学生信息
 */
@RequestConfig(url = "/ijinbu/brand/getClassStusByClassId", okClass = NULL.class)
public class GetClassStudentReq extends BaseRequest {

    @BodyField
    public String classId;
}
