/*
 * Request for the endpoint that fetches a student performance appraisal with comments, keyed by
 * appraiseId; unlike its siblings here, it extends no base class.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

//查看学生评价
@RequestConfig(okClass = NULL.class, url = "http://www.school-app.example/appraise/getStudentPerformanceWithComment.action?")
public class SeePerforReq {
    @BodyField
    public String appraiseId;
}
