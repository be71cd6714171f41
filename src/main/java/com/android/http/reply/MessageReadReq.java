/*
 * Marks one message as read, using the same userMsgId and msgType pair as the delete request.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 标记消息已读
 */
@RequestConfig(okClass = NULL.class, url = "/ijinbu/app/teacherMessageCenter/readMessage")
public class MessageReadReq extends BaseRequest {
	@BodyField
	public String userMsgId;

	/**
	 * Text type code; null unless assigned.
	 */
	@BodyField
	public String msgType;
}
