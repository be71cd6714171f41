/*
 * Request for noticeService/getNoticeDetail with a String noticeID as its one @BodyField and
 * NULL.class as okClass.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/noticeService/getNoticeDetail", okClass = NULL.class)
public class GetNoticeDetailReq extends BaseRequest {
    @BodyField
    public String noticeID;

    @Override
    public String toString() {
        // Returns BaseRequest's text unchanged; the override adds nothing.
        return super.toString();
    }
}
