/*
 * Pages through class honours using the int fields limit and start, filtered by classId and teaId;
 * an unset page sends limit 0 and start 0.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 班级荣誉列表
 */
@RequestConfig(url = "/ijinbu/brand/queryClassHonour", okClass = NULL.class)
public class GetClassHonorListReq extends BaseRequest {
    @BodyField
    public int limit;

    @BodyField
    public int start;

    @BodyField
    public String classId;

    @BodyField
    public String teaId;
}
