/*
 * Deletes memorandum entries; the targets are named by the single text field ids.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 事务通知删除
 */
@RequestConfig(okClass = NULL.class, url = "/ijinbu/app/memorandumService/deleteMemorandum")
public class MemoDeleteReq extends BaseRequest{
	/**
	 * A single String, not a list, even though the name is plural.
	 */
	@BodyField
	public String ids;
}
