/*
 * Binds a mobile number after verification: mobile and verifyCode are sent together, so a code has
 * to be obtained before this call.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * @desc：绑定手机到老师
 */
@RequestConfig(okClass = NULL.class, url = "/ijinbu/app/commonService/bindMobile")
public class BindMobileReg extends BaseRequest {
    @BodyField
    public String mobile;
    @BodyField
    public String verifyCode;
}
