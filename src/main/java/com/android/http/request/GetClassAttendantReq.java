/*
 * Fetches a class's duty details from getDutyDetailsList, with classId as the one declared body
 * field.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 班级值日信息
 */
@RequestConfig(url = "/ijinbu/brand/getDutyDetailsList", okClass = NULL.class)
public class GetClassAttendantReq extends BaseRequest {

    @BodyField
    public String classId;//班级Id
}
