/*
 * Fetches exam score chart data for a whole class, by subject and exam type; ExamLineReq targets
 * the per-student chart and adds studentId. All three fields here are Strings.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 *  班级考试成绩情况
 */
@RequestConfig(url = "/ijinbu/app/exam/getExamScoreChartWithClass", okClass = NULL.class)
public class GetExamScoreWithClassReq extends BaseRequest {

    // classId	String	班级ID
    // subjectId	String	科目ID
    // examType	String	考试编码


    @BodyField
    public String classId;


    @BodyField
    public String subjectId;


    @BodyField
    public String examType;
}
