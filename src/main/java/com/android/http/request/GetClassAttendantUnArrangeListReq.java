/*
 * Lists a class's students who have no duty assigned yet, the data for the arrange screen, keyed
 * by classId.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 班级值日未安排生信息（安排值日界面信息）
 */
@RequestConfig(url = "/ijinbu/brand/getDutyStudentList", okClass = NULL.class)
public class GetClassAttendantUnArrangeListReq extends BaseRequest {
    @BodyField
    public String classId;
}
