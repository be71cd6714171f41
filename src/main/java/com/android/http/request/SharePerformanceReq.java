/*
 * Sends a remark and a performanceId, both Strings, to the sharePerformance path.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/homePerformanceServiceForTeacher/sharePerformance", okClass = NULL.class)
public class SharePerformanceReq extends BaseRequest {

    @BodyField
    public String remark;

    @BodyField
    public String performanceId;


}
