/*
 * Fetches the duty list used when arranging duty students for a class, keyed by the String
 * classId.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 安排值日生
 */
@RequestConfig(url = "/ijinbu/brand/getDutyList", okClass = NULL.class)
public class GetClassAttendantArrangeReq extends BaseRequest {
    @BodyField
    public String classId;
}
