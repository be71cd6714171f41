/*
 * Sends an id, the reject text and an mtState value to rejectHandle, one field more than the
 * finishHandle request, which has only id and comment.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/equipmentService/rejectHandle" , okClass = NULL.class)
public class ReparireRepealInRejectReq extends BaseRequest {

    @BodyField
    public String id;
    @BodyField
    public String reject;
    @BodyField
    public String mtState;
}
