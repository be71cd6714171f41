/*
 * Submits user feedback to feedBackService insertFeedback, sending the text and the attachment
 * path value as two String body fields; it extends the jujianglibs BaseRequest.
 */
package com.android.http.reply;

import com.velsavo.jujianglibs.req.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/feedBackService/insertFeedback", okClass = NULL.class)
public class FeedbackReq extends BaseRequest {
    /**
     * 反馈文字
     */
    @BodyField
    public String content;
    /**
     * 图片反馈
     */
    @BodyField
    public String attachsPath;
}
