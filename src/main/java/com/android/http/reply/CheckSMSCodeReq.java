/*
 * Checks an SMS verification code for password recovery by sending the account and the code; it
 * only checks, and declares no new-password field.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * @desc：找回密码，判断短信验证码是否正确
 */
@RequestConfig(okClass = NULL.class, url = "/ijinbu/app/registerService/checkVerifyCode")
public class CheckSMSCodeReq extends BaseRequest {
    @BodyField()
    public String userAccount;
    @BodyField()
    public String verifyCode;
}
