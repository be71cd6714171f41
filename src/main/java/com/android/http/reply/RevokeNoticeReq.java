/*
 * Sends the single id field to the info/revoke path, under the same info base path used by
 * ReplyNoticeReq.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

//撤回消息
@RequestConfig(url = "/ijinbu/app/info/revoke",okClass = NULL.class)
public class RevokeNoticeReq extends BaseRequest {

    @BodyField
    public String id;//消息ID
}
