/*
 * Fetches the send-and-receive detail of one notice summary, keyed by a text id.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 通知汇总详情
 */
@RequestConfig(okClass = NULL.class, url = "/ijinbu/app/infoService/sendReceiveDetail")
public class NoticeSummaryDetailReq extends BaseRequest {
	/**
	 * Null unless assigned.
	 */
	@BodyField
	public String id;
}
