/*
 * Request for commonService/getLoginVerifyCode sending a String mobile and a String type as
 * @BodyField values; okClass is NULL.class.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/commonService/getLoginVerifyCode", okClass = NULL.class)
public class GetOtherAccountBindCodeReq extends BaseRequest {
    /**
     * Both stay null until set, and nothing here checks the form of mobile.
     */
    @BodyField
    public String mobile;
    @BodyField
    public String type;
}
