/*
 * Fetches the details of one published check record, identified by the String id, the class's one
 * declared body field.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 安全排班表-发布检查信息详情
 */
@RequestConfig(url = "ijinbu/app/checkService/claDayScoreInfo", okClass = NULL.class)
public class DutyCheckDetailReq extends BaseRequest {
    @BodyField
    public String id;
}
