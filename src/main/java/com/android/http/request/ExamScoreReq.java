/*
 * Queries a class's exam scores or exam information, sending classId, examType, subjectId and
 * param as String body fields to getExamScore.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 获取考试成绩或者考试信息
 */
@RequestConfig(url = "/ijinbu/app/exam/getExamScore", okClass = NULL.class)
public class ExamScoreReq extends BaseRequest {


    // classId	String	班级ID
    // examType	String	考试编码
    @BodyField
    public String classId;


    @BodyField
    public String examType;


    @BodyField
    public String subjectId;


    /**
     * A String field with no listed meaning; it is null unless the caller assigns it.
     */
    @BodyField
    public String param;
}
