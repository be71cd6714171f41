/*
 * Sends the changeStatus call for one attendance record; all three fields are Strings, so the
 * period date text must already be in the form the endpoint expects.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * @desc：忽略异常
 */
@RequestConfig(okClass = NULL.class, url = "/ijinbu/app/workAttendanceService/changeStatus")
public class ChangeStateReq extends BaseRequest {
    /**
     * period	考勤日期
     * id	考勤记录id
     *remark 修改理由
     */
    @BodyField()
    public String period;
    @BodyField()
    public String id;
    @BodyField()
    public String remark;
}
