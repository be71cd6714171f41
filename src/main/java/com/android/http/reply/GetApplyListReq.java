/*
 * Sends a request to declareService findStuChkByDecId to look up entries for one declaration.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/declareService/findStuChkByDecId", okClass = NULL.class)
public class GetApplyListReq extends BaseRequest {
    /**
     * Declaration id as an int; 0 when unset.
     */
    @BodyField
    public int id;
}
