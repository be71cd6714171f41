/*
 * Fieldless request for the simple all-message call; only the URL in RequestConfig sets it apart.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(okClass = NULL.class, url = "/ijinbu/app/teacherMessageCenter/simpleAllMessage")
public class NewMessageReq extends BaseRequest {
}
