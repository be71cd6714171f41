/*
 * Carries an imac value and a qrCode string to the userLoginByQRcode path; both fields stay null
 * until the caller fills them.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/teacherLogin/userLoginByQRcode" , okClass = NULL.class)
public class PCLoginReq extends BaseRequest {

    @BodyField
    public String imac;
    @BodyField
    public String qrCode;
}
