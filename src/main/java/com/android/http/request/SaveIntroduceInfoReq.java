/*
 * Sends a user id and an introduce text to the saveUserCenterInfo path. Both are Strings that stay
 * null if unset.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/usercenterIService/saveUserCenterInfo", okClass = NULL.class)
public class SaveIntroduceInfoReq extends BaseRequest {
    @BodyField
    public String userId;
    @BodyField
    public String introduce;
}
