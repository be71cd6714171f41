/*
 * Registers an account on userRegister with three String body fields, the account, verification
 * code and password, each null until set.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/registerService/userRegister", okClass = NULL.class)
public class RegisterReq extends BaseRequest {

    @BodyField
    public String userAccount;//注册的手机号
    @BodyField
    public String verifyCode;//验证码
    @BodyField
    public String userPwd;//注册的密码
}
