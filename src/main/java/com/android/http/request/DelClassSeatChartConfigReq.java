/*
 * Deletes one seat chart entry by sending its int id together with the String classId of its
 * class; an unset id goes out as 0.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 删除班牌座位表
 */
@RequestConfig(url = "/ijinbu/brand/deleteBpClassSeat", okClass = NULL.class)
public class DelClassSeatChartConfigReq extends BaseRequest {
    @BodyField
    public int id;
    //其班级Id
    @BodyField
    public String classId;
}
