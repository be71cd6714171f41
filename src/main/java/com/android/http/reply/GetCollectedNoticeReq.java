/*
 * Paged request for info getReceiveByPage, carrying a String keyword plus int pageSize and pageNo
 * as @BodyField values; okClass is NULL.class.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/info/getReceiveByPage", okClass = NULL.class)
public class GetCollectedNoticeReq extends BaseRequest {
    @BodyField
    public String keyword;
    @BodyField
    public int pageSize;
    @BodyField
    public int pageNo;
}
