/*
 * Deletes one Banpai announcement by sending its String id, the class's one declared body field,
 * to deleteAnnounment.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 删除班牌公告
 */
@RequestConfig(url = "/ijinbu/brand/deleteAnnounment", okClass = NULL.class)
public class DelBanpaiNoticeReq extends BaseRequest {
    @BodyField
    public String id;
}
