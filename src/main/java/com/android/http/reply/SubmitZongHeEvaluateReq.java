/*
 * Request for saveAppraiseByStu, which sends one student's name and id with an appraiseId, an
 * overallMerit value and subject, class and section ids.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/appraise/saveAppraiseByStu", okClass = NULL.class)
public class SubmitZongHeEvaluateReq extends BaseRequest{
    /**
     * The student is given twice, as stuName and stuId, both strings.
     */
    @BodyField
    public  String stuName;
    @BodyField
    public String stuId;
    @BodyField
    public String appraiseId;
    @BodyField
    public String overallMerit;
    @BodyField
    public String subjectId;
    @BodyField
    public String subjectName;
    @BodyField
    public String classId;
    @BodyField
    public String sectionId;


}
