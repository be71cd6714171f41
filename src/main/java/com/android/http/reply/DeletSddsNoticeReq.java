/*
 * Sends a request to the info service's sendDelete path with one body value.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * desc   :删除我发布的通知
 */
@RequestConfig(url = "/ijinbu/app/info/sendDelete", okClass = NULL.class)
public class DeletSddsNoticeReq extends BaseRequest {

    /**
     * Ids of the sender's notices to delete, carried as one String.
     */
    @BodyField
    public String ids;
}
