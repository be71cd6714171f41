/*
 * Pages through message-center messages, narrowed by noticeType.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 消息中心
 */
@RequestConfig(okClass = NULL.class, url = "/ijinbu/app/teacherMessageCenter/systemMessage")
public class MessageSystemReq extends BaseRequest {
	@BodyField
	public int pageNo;

	/**
	 * Text, while pageNo is an int; pass the size as a string.
	 */
	@BodyField
	public String pageSize;

	/**
	 * Null unless assigned.
	 */
	@BodyField
	public String noticeType;
}
