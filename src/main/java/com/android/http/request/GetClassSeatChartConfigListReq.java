/*
 * Lists every seat chart configured for a class, selected by classId; deleting one of them uses
 * its int id instead.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 获得班牌座位表列表
 */
@RequestConfig(url = "/ijinbu/brand/queryClassSeatList", okClass = NULL.class)
public class GetClassSeatChartConfigListReq extends BaseRequest {
    @BodyField
    public String classId;
}
