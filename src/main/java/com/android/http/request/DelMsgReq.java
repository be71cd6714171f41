/*
 * Request for the message-delete endpoint, given as a full URL ending in '?'. Its one body field
 * is ids, and the success reply maps to NULL.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 删除消息（ids 为消息 id）
 */
@RequestConfig(url = "http://www.school-api.example/message/delMessage.action?", okClass = NULL.class)
public class DelMsgReq extends BaseRequest {
	@BodyField
	public String ids;
}
