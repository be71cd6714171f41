/*
 * Sends a score, stuScoreId, a remark and its author to the editExamStuScoreAndRemark path.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/teacherSchoolExam/editExamStuScoreAndRemark", okClass = NULL.class)
public class UpdateScoreReq extends BaseRequest {

    /**
     * score is a double, so an unset request carries 0.0 rather than no value.
     */
    @BodyField
    public double score;
    @BodyField
    public long stuScoreId;
    @BodyField
    public String remark;
    @BodyField
    public String remarkPerson;
}
