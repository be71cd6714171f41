/*
 * Requests one class's lesson appraisals, filtered by the six String body fields below and posted
 * to the appraise service's getClassTeacherAppraiseList path.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * desc   :班级老师评课列表
 */
@RequestConfig(url = "/ijinbu/app/appraise/getClassTeacherAppraiseList", okClass = NULL.class)
public class ClassShowSubjectTeacherClassReq extends BaseRequest {

    /**
     * Together with teacherId, selects one subject taught by one teacher.
     */
    @BodyField
    public String subjectId;
    @BodyField
    public String teacherId;
    @BodyField
    public String classId;
    /**
     * Class time is a plain String whose format this class leaves to the caller.
     */
    @BodyField
    public String classRoomTime;
    @BodyField
    public String appraise;
    @BodyField
    public String lesson;
}
