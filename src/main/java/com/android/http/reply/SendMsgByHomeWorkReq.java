/*
 * Sends one id to the homework sendNoticeForRead path, extending the req package's BaseRequest
 * like SaveAppraiseReq.
 */
package com.android.http.reply;

import com.velsavo.jujianglibs.req.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/homeworkService/sendNoticeForRead",okClass = NULL.class)
public class SendMsgByHomeWorkReq  extends BaseRequest {

    @BodyField
    public String id;
}
