/*
 * Deletes one message from the teacher message center, identified by userMsgId together with its
 * msgType.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 删除消息
 */
@RequestConfig(okClass = NULL.class, url = "/ijinbu/app/teacherMessageCenter/delMessage")
public class MessageDeleteReq extends BaseRequest {
	@BodyField
	public String userMsgId;

	/**
	 * Sent as text alongside the id.
	 */
	@BodyField
	public String msgType;
}
