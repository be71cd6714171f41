/*
 * Request for my attendance records. type and date form the BodyField body, and date must be
 * written in the form that the chosen type calls for.
 */
package com.android.activity.company.http;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 我的考勤（type 1 年 yyyy, 2 月 yyyy-M, 3 日 yyyy-MM-dd）
 */
@RequestConfig(url = "/ijinbu/app/workAttendanceService/queryMyRecord", okClass = NULL.class)
public class MycheckReq extends BaseRequest {
    @BodyField
    public int type;
    @BodyField
    public String date;
}
