/*
 * Queries teacher leave records on queryTeacherLeaveList by department, begin and end dates,
 * vacation status and teacher name, paged by int fields.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/presidentPage/queryTeacherLeaveList", okClass = NULL.class)
public class PrincipalTeacherLeaveListReq extends BaseRequest {
    @BodyField
    public int pageNo;
    @BodyField
    public int pageSize;
    @BodyField
    public String departId;
    @BodyField
    public String begin;
    @BodyField
    public String end;
    @BodyField
    public String vacationStatus;
    @BodyField
    public String teacherName;
    /**
     * Unlike the int pageType of the student leave request, this is a String and stays null if
     * unset.
     */
    @BodyField
    public String pageType;
}
