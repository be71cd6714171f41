/*
 * Sets a new password on setPassword with only userAccount and userPwd; unlike RegisterReq it has
 * no verification code field.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/registerService/setPassword" , okClass = NULL.class)
public class ResetPassWordReq extends BaseRequest {

    @BodyField
    public String userAccount;//手机号
    @BodyField
    public String userPwd;//密码
}
