/*
 * Sends a record id and a comment to the finishHandle path; the reject request beside it uses the
 * same id field with rejectHandle.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/equipmentService/finishHandle" , okClass = NULL.class)
public class ReparireRepealInCompleteReq extends BaseRequest {

    @BodyField
    public String id;
    @BodyField
    public String comment;

}
