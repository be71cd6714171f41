/*
 * Adds class day scores, carrying all content in one String data field; its path has no leading
 * slash, like every checkService path here.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 班级得分情况的添加
 */
@RequestConfig(url = "ijinbu/app/checkService/addClaDayScore", okClass = NULL.class)
public class DutyCheckComparisonReq extends BaseRequest {
    @BodyField
    public String data;
}
