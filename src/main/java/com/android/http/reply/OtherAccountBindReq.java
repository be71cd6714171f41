/*
 * Holds the four @BodyField strings sent to the loginNext path: a person id with mobile, password
 * and verification code, each null until a caller assigns it.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/teacherLogin/loginNext",okClass = NULL.class)
public class OtherAccountBindReq extends BaseRequest {

    @BodyField
    public String personId;
    @BodyField
    public String mobile;
    @BodyField
    public String password;
    @BodyField
    public String verifyCode;


}
