/*
 * Lists the exams a class has already finished, filtered by classId and subjectId, both String
 * body fields sent to getExamType.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 获取班级已经考完的考试
 */
@RequestConfig(url = "/ijinbu/app/exam/getExamType", okClass = NULL.class)
public class ExamTypeReq extends BaseRequest {


    // classId	String	班级ID
    // subjectId	String	科目ID

    @BodyField
    public String classId;


    @BodyField
    public String subjectId;



}
