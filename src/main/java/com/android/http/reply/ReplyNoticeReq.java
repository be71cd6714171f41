/*
 * Sends a reply to the info/reply path from three String body fields, the receiver id, content and
 * client type, none of which has a default.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/info/reply",okClass = NULL.class)
public class ReplyNoticeReq extends BaseRequest {

    @BodyField
    public String receiveId;//消息接收者ID
    @BodyField
    public String content;//回复消息内容
    @BodyField
    public String clientType;//客户端类型
}
