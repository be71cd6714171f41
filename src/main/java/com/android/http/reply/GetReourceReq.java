/*
 * Carries a single userId for the getReourceByUserId path in @RequestConfig, extending the
 * BaseRequest from com.android.http.request.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(
        url = "/ijinbu/app/info/getReourceByUserId",
        okClass = NULL.class
)
public class GetReourceReq extends BaseRequest {
    /**
     * Null unless the caller assigns it.
     */
    @BodyField
    public String userId;
}
