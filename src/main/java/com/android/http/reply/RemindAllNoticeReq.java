/*
 * Sends receiveIDS and noticeType to the remindAll path.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/noticeService/remindAll",okClass = NULL.class)
public class RemindAllNoticeReq extends BaseRequest {

    @BodyField
    public String receiveIDS;//接收人id、字符串数组
    @BodyField
    public String noticeType;

    /**
     * Overrides toString only to call the parent version, so its output is whatever BaseRequest
     * gives.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
