/*
 * Asks the performanceDetail path for one record, picked by the single performanceId body field,
 * with NULL given as the okClass in @RequestConfig.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/homePerformanceServiceForTeacher/performanceDetail" ,okClass = NULL.class)
public class PerformanceDetailReq extends BaseRequest {

    @BodyField
    public String performanceId;
}
