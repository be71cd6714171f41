/*
 * Request for userLogin; client and platType default to the string 1, while loginCode, loginPwd,
 * captcha and imac are left null for the caller to fill.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "http://www.school-api.example/pgrapp/userLogin.action?", okClass = NULL.class)
public class LoginReq extends BaseRequest {

	@BodyField
	public String loginCode;
	@BodyField
	public String loginPwd;
	@BodyField
	public String captcha;
	@BodyField
	public String client = "1";
	@BodyField
	public String imac;
	@BodyField
	public String platType = "1";
}
