/*
 * Queries student leave records on queryStudentLeaveList, filtered by grade, class, date range,
 * vacation status and student name, and paged by pageNo and pageSize.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/presidentPage/queryStudentLeaveList", okClass = NULL.class)
public class PrincipalLeaveStudentListReq extends BaseRequest {
    @BodyField
    public int pageNo;
    @BodyField
    public int pageSize;
    @BodyField
    public String gradeId;
    @BodyField
    public String classId;
    @BodyField
    public String startDate;
    @BodyField
    public String endDate;
    @BodyField
    public String vacationStatus;
    @BodyField
    public String stuName;
    /**
     * An int here, unlike the String pageType in the teacher leave request, so it holds 0 when
     * unset.
     */
    @BodyField
    public int pageType;
}
