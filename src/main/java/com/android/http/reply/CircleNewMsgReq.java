/*
 * Declares no fields, so the newMsg endpoint is called with nothing beyond what BaseRequest may
 * add.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(okClass = NULL.class, url = "/ijinbu/app/im/newMsg")
public class CircleNewMsgReq extends BaseRequest {
    /**
     * im/newMsg
     * 圈子新消息
     */
}
