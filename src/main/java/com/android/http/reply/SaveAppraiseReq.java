/*
 * Saves a class appraisal through saveAppraise: class, section and subject ids plus subject name
 * identify the lesson, while content, homework, overallMerit, classroomDiscipline and speakInclass
 * carry the ratings and remarks.
 */
package com.android.http.reply;

import com.velsavo.jujianglibs.req.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * This class extends the BaseRequest from com.velsavo.jujianglibs.req, not the one in
 * com.android.http.request.
 */
@RequestConfig(url = "/ijinbu/app/appraise/saveAppraise",okClass = NULL.class)
public class SaveAppraiseReq extends BaseRequest {

    @BodyField
    public String classId;
    @BodyField
    public String sectionId;
    @BodyField
    public String subjectId;
    @BodyField
    public String content;//内容
    /**
     * A single String, so all the student entries share this one field as text.
     */
    @BodyField
    public String students;//学生评价
    @BodyField
    public String appraiseId;
    @BodyField
    public String subjectName;
    @BodyField
    public String homework;
    @BodyField
    public String overallMerit;
    @BodyField
    public String classroomDiscipline;
    @BodyField
    public String speakInclass;

}
