/*
 * Pages through school messages with a page number and size.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 系统通知
 */
@RequestConfig(okClass = NULL.class, url = "/ijinbu/app/teacherMessageCenter/schoolMessage")
public class MessageNoticReq extends BaseRequest {
	@BodyField
	public int pageNo;

	/**
	 * A String here, while pageNo is an int, so callers pass the size as text such as "20".
	 */
	@BodyField
	public String pageSize;
}
