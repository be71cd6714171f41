/*
 * Request for the SMS verification code endpoint, with the target phone number as its one
 * @BodyField.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

//获取短信验证码
@RequestConfig(okClass = NULL.class,url = "http://www.school-app.example/util/smsCode.action?")
public class SmsCodeReq extends BaseRequest{
    @BodyField
    public String phone;
}
