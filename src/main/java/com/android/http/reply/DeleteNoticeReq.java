/*
 * Deletes one notice through noticeService delNotice, sending the notice id as its only body
 * value.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 删除通知
 */

@RequestConfig(url = "/ijinbu/app/noticeService/delNotice", okClass = NULL.class)
public class DeleteNoticeReq extends BaseRequest {

    /**
     * Notice identifier as a String.
     */
    @BodyField
    public String noticeID;

    /**
     * Delegates unchanged to the superclass, so it prints whatever BaseRequest prints.
     */
    @Override
    public String toString() {
        return super.toString();
    }

}
