/*
 * Fetches the moral-education score ranking shown on the teacher side, sending only classId to
 * getMoralRateData.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 教师端德育得分排行榜
 */
@RequestConfig(url = "/ijinbu/brand/getMoralRateData", okClass = NULL.class)
public class GetClassComparsionReq extends BaseRequest {

    @BodyField
    public String classId;
}
