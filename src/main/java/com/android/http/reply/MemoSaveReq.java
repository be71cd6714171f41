/*
 * Creates a memorandum entry from a notice date and content text, both sent as strings.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 事务通知新增
 */
@RequestConfig(okClass = NULL.class, url = "/ijinbu/app/memorandumService/saveMemorandum")
public class MemoSaveReq extends BaseRequest {
	/**
	 * Date as text; this class does not check its format.
	 */
	@BodyField
	public String noticeDate;

	@BodyField
	public String meContent;
}
