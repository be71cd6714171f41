/*
 * Revokes one repair request through revokeRepair, sending the record id and a reason, both as
 * Strings that stay null if unset.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(okClass = NULL.class, url = "/ijinbu/app/equipmentService/revokeRepair")
public class ApplyReparireRepealReq extends BaseRequest {
    @BodyField()
    public String reason;
    @BodyField()
    public String id;


}
