/*
 * Holds the userAccount and type values for the getVerifyCode path given in @RequestConfig; both
 * are Strings and stay null until the caller assigns them.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/registerService/getVerifyCode", okClass = NULL.class)
public class GetSMSCodeReq extends BaseRequest {

    @BodyField
    public String userAccount;

    @BodyField
    public String type;


}
