/*
 * Request built on BaseRequest for the checkVersion path. Its platform, client and version ints
 * are marked as body fields, and its okClass is NULL.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(okClass = NULL.class, 
url = "/ijinbu/app/public/checkVersion")
public class CheckUpdateReq extends BaseRequest {
	@BodyField
	public int platform;
	@BodyField
	public int client;
	@BodyField
	public int version;
}
