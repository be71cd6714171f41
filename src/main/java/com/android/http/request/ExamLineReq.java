package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

// 班级成员考试个人曲线情况

@RequestConfig(url = "/ijinbu/app/exam/getExamScoreChartWithStudent", okClass = NULL.class)
public class ExamLineReq extends BaseRequest {

    // classId	String	班级ID
    // studentId	String	学生ID
    // subjectId	String	科目ID
    // examType	String	考试编码
    @BodyField
    public String classId;


    /**
     * Picks whose personal score curve is fetched within classId.
     */
    @BodyField
    public String studentId;


    /**
     * Subject for the curve; sent as a String like the other ids.
     */
    @BodyField
    public String subjectId;

    /**
     * Exam code, a String, as the field list above says.
     */
    @BodyField
    public String examType;


}
