/*
 * Sends an id and a data String to the saveDuty path. Both stay null if unset.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/brand/saveDuty", okClass = NULL.class)
public class SaveClassAttendantReq extends BaseRequest {
    @BodyField
    public String id;
    @BodyField
    public String data;
}
