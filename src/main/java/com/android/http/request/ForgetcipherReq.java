/*
 * Request for forgetPassword, sending phone and smsCode as string body fields set by the caller.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "http://www.school-api.example/setup/forgetPassword.action?", okClass = NULL.class)
public class ForgetcipherReq extends BaseRequest {
	
	@BodyField
	public String phone;
	@BodyField
	public String smsCode;

}
