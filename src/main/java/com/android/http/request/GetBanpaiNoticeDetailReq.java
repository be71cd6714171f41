/*
 * Loads one announcement's details, selected by the String id field posted to
 * getAnnounmentListDetail.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 班牌公告详情
 */
@RequestConfig(url = "/ijinbu/brand/getAnnounmentListDetail", okClass = NULL.class)
public class GetBanpaiNoticeDetailReq extends BaseRequest {

    @BodyField
    public String id;
}
