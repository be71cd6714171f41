/*
 * Sends the login credentials, account and password, plus an int loginType.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 登陆
 */
@RequestConfig(okClass = NULL.class, url = "/ijinbu/app/teacherLogin/login")
public class LoginReq extends BaseRequest {
	@BodyField
	public String userAccount;

	/**
	 * Goes into the body as given; nothing in this class transforms it.
	 */
	@BodyField
	public String userPwd;

	/**
	 * Stays 0 if unset.
	 */
	@BodyField
	public int loginType;
}
