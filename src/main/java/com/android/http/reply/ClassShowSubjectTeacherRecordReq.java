/*
 * Requests appraisal records within a time window, with class, subject and teacher as further
 * filters, all sent as String body fields.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * desc   :所有评课记录
 */
@RequestConfig(url = "/ijinbu/app/appraise/getTeacherAppraiseList", okClass = NULL.class)
public class ClassShowSubjectTeacherRecordReq extends BaseRequest {

    @BodyField
    public String classId;
    /**
     * The start and end of the window are passed as Strings, and this class does not check their
     * order.
     */
    @BodyField
    public String startTime;
    @BodyField
    public String endTime;
    @BodyField
    public String subjectId;
    @BodyField
    public String teacherId;
}
