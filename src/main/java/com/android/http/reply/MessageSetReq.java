/*
 * Bodyless request for the message settings call; it declares no fields of its own.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(okClass = NULL.class, url = "/ijinbu/app/teacherSetting/messageSet")
public class MessageSetReq extends BaseRequest{

}
