/*
 * Loads the full detail of one seat chart for editing, identified by the String field seatId.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 查看某个座位表的详细信息（编辑使用）
 */
@RequestConfig(url = "/ijinbu/brand/queryClassSeatDetails", okClass = NULL.class)
public class GetClassSeatChartEditReq extends BaseRequest {
    @BodyField
    public String seatId;
}
