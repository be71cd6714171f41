/*
 * Rejects handling of one equipment record via rejectHandle: id names the record, reject holds the
 * text, and mtState travels along as a String.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(okClass = NULL.class, url = "/ijinbu/app/equipmentService/rejectHandle")
public class ApplyReparireRejectReq extends BaseRequest {
    @BodyField()
    public String id;
    @BodyField()
    public String mtState;
    @BodyField()
    public String reject;


}
