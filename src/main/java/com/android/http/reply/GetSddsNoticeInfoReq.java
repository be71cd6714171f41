/*
 * Carries a single id for the sendDetail path in @RequestConfig, with okClass set to NULL.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 消息发件箱详情
 */
@RequestConfig(
        url = "/ijinbu/app/info/sendDetail",
        okClass = NULL.class
)
public class GetSddsNoticeInfoReq extends BaseRequest {

    /**
     * Held as a String, so no format check on it is made here.
     */
    @BodyField
    public String id; //根据id 查询详情


}
