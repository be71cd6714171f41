/*
 * Fetches the detail of one message-center message, keyed by userMsgId.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 消息中心详情
 */
@RequestConfig(okClass = NULL.class, url = "/ijinbu/app/teacherMessageCenter/detailedSystemMessage")
public class MessageSystemDetailReq extends BaseRequest {
	/**
	 * Same key as the school-message detail request, but sent to a different endpoint.
	 */
	@BodyField
	public String userMsgId;

}
