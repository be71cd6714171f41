package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/*发送学生评价

参数
studentId 学生id
appraiseId 学生评价id
text 评语
performance值

 */
@RequestConfig(okClass = NULL.class, url = "http://www.school-app.example/appraise/setStudentPerformance.action?")
public class SendPerforReq extends BaseRequest {
    /**studentId 学生id*/
    @BodyField
    public String studentId;
    /**评语*/
    @BodyField
    public String text;
    /**学生评价id*/
    @BodyField
    public String appraiseId;
    /**performance值*/
    @BodyField
    public int performance;
}
