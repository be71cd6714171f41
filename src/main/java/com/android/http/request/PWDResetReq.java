/*
 * Request for modifyPassword, sending oldPwd, newPwd and smsCode as string body fields.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "http://www.school-api.example/setup/modifyPassword.action?", okClass = NULL.class)
public class PWDResetReq extends BaseRequest {
	
	@BodyField
	public String oldPwd;
	@BodyField
	public String newPwd;
	@BodyField
	public String smsCode;

}
