/*
 * Body for the saveAppraise call: an isAdd value, the appraiseId, subject, class and section ids,
 * text content, several rating strings, the students and attachsPath.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/appraise/saveAppraise", okClass = NULL.class)
public class SubmitKetangEvaluateReq extends BaseRequest{
    /**
     * isAdd is a String rather than a boolean.
     */
    @BodyField
    public String isAdd;
    @BodyField
    public String appraiseId;
    @BodyField
    public String subjectId;
    @BodyField
    public String subjectName;
    @BodyField
    public String content;
    @BodyField
    public String homework;
    @BodyField
    public String classroomDiscipline;
    @BodyField
    public String speakInclass;
    @BodyField
    public String overallMerit;
    @BodyField
    public String classId;
    @BodyField
    public String sectionId;
    /**
     * students and attachsPath are each a single String, not a list.
     */
    @BodyField
    public String students;
    @BodyField
    public String attachsPath;

}
