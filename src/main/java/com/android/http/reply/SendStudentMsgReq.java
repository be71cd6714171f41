/*
 * Request for the credit noticeStudent path, sending the chosen students and a range as two string
 * body fields.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/credit/noticeStudent", okClass = NULL.class)
public class SendStudentMsgReq extends BaseRequest {
    /**
     * studentIds is one String, not a list.
     */
    @BodyField
    public String studentIds;
    @BodyField
    public String range;
}
