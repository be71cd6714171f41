/*
 * Fetches details of one equipment record by id; type goes with it as a String, so its accepted
 * values are set by the endpoint.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(okClass = NULL.class, url = "/ijinbu/app/equipmentService/equipmentDetails")
public class ApplyReparireDetailReq extends BaseRequest {
    @BodyField()
    public String type;
    @BodyField()
    public String id;


}
