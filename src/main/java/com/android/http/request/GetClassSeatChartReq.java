/*
 * Fetches the class's current seat chart for display, keyed by classId rather than by a seat id.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 获得班牌座位信息（显示使用）
 */
@RequestConfig(url = "/ijinbu/brand/queryCurrentClassSeatDetails", okClass = NULL.class)
public class GetClassSeatChartReq extends BaseRequest {

    @BodyField
    public String classId;

}
