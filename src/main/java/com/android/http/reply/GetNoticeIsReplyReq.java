/*
 * Request for noticeService/getNoticeIsReply carrying a notice id, a receiveBelongto value and an
 * isReply flag, all Strings; okClass is NULL.class.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/noticeService/getNoticeIsReply", okClass = NULL.class)
public class GetNoticeIsReplyReq extends BaseRequest {
    @BodyField
    public String noticeID;
    @BodyField
    public String receiveBelongto;
    /**
     * isReply is a String, not a boolean, so it is null when unset.
     */
    @BodyField
    public String isReply;

    @Override
    public String toString() {
        // Returns BaseRequest's text unchanged.
        return super.toString();
    }
}
