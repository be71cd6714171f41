/*
 * Request for checkVersion; type and client default to 1 and are sent with version, which stays 0
 * unless the caller sets it.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "http://www.school-api.example/util/checkVersion.action?", okClass = NULL.class)
public class CheckUpdateReq extends BaseRequest{
	@BodyField
	public int type = 1;
	@BodyField
	public int client = 1;
	@BodyField
	public int version;
}
