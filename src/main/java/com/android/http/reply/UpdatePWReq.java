/*
 * Request for the registerService updatePassword path, carrying oldPwd, newPwd and verifyCode
 * strings in its body.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/registerService/updatePassword", okClass = NULL.class)
public class UpdatePWReq extends BaseRequest {

    /**
     * All three values are public fields set directly by the caller.
     */
    @BodyField
    public String oldPwd;
    @BodyField
    public String newPwd;
    @BodyField
    public String verifyCode;

}
