/*
 * Carries a teacher leave request for the saveTeacherVacationForApp path: a main record id,
 * attachment path, day count, reason, leave type and time window, all as Strings.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 老师请假申请
 */
@RequestConfig(
        url = "/ijinbu/app/teacherVacationService/saveTeacherVacationForApp",
        okClass = NULL.class
)
public class LeaveApplyLeaveReq extends BaseRequest {
    /**
     * Nothing here requires it to be set.
     */
    @BodyField
    public String id;  //请假主表id
    @BodyField
    public String attachsPath;  //附件路
    /**
     * A String, so the count is not checked against the time window.
     */
    @BodyField
    public String workDays;  //工作天数
    @BodyField
    public String reason;  //事由
    @BodyField
    public String vacationType;  //请假类型
    @BodyField
    public String beginTime;  //开始时间
    @BodyField
    public String endTime;  //结束时间
}
