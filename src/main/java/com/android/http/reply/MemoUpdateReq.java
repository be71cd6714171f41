/*
 * Updates an existing memorandum entry; the same fields as the save request plus the id of the
 * entry to change.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 事务通知更新
 */
@RequestConfig(okClass = NULL.class, url = "/ijinbu/app/memorandumService/updateMemorandum")
public class MemoUpdateReq extends BaseRequest {
	/**
	 * Text id; null unless assigned.
	 */
	@BodyField
	public String id;
	
	@BodyField
	public String noticeDate;

	@BodyField
	public String meContent;
}
