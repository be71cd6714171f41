/*
 * Sends a notice about the guide in guidId to the users named in the single userids string,
 * through the sendNotice path.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

//消息通知
@RequestConfig(url = "/ijinbu/app/guidService/sendNotice",okClass = NULL.class)
public class PrepareLessonsNotifyReq extends BaseRequest {
    @BodyField
    public String guidId;
    @BodyField
    public String userids;
}
