/*
 * Requests the visitRecordInfo path with a single String id, which stays null unless the caller
 * sets it.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/visitService/visitRecordInfo", okClass = NULL.class)
public class GetVisitorsDetailReq extends BaseRequest {
    @BodyField
    public String id;
}
