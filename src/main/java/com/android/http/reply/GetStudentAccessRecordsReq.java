/*
 * Carries a time window, student, class and grade ids, and paging for the getStudentInout path;
 * unlike most paged requests here, pageSize and pageNo are Strings.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * [家长端]查询孩子当前学期考勤记录
 */
@RequestConfig(
        url = "/ijinbu/app/attendance/getStudentInout",
        okClass = NULL.class
)
public class GetStudentAccessRecordsReq extends BaseRequest {

    @BodyField
    public String startTime;//开始时间

    @BodyField
    public String endTime;//结束时间

    @BodyField
    public String studentId;//学生id

    @BodyField
    public String classId;//班级id

    @BodyField
    public String gradeId;//年级id

    /**
     * A String, so it stays null rather than 0 when unset.
     */
    @BodyField
    public String pageSize; //每页条数
    /**
     * Same String typing as pageSize, so a page number is passed as text such as "1".
     */
    @BodyField
    public String pageNo;//1
}
