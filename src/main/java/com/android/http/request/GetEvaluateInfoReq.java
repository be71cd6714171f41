/*
 * Pages through evaluation info for a user between startTime and endTime. Unlike most paged
 * requests here, start and limit are Strings, so they are null rather than 0 when unset.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/timely/getAppInfoList", okClass = NULL.class)
public class GetEvaluateInfoReq extends BaseRequest {
    @BodyField
    public String userId;
    @BodyField
    public String start; // 页码
    @BodyField
    public String limit; // 每页条数
    @BodyField
    public String startTime; // 开始时间
    @BodyField
    public String endTime; // 结束时间
}
