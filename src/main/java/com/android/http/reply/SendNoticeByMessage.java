/*
 * Sends an ids string to noticeToReadByReceiver; as in the other requests here, the field is null
 * until a caller assigns it.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/info/noticeToReadByReceiver",okClass = NULL.class)
public class SendNoticeByMessage  extends BaseRequest {
    @BodyField
    public String ids;
}
