/*
 * Request for the schoolUnionService resendInvite path; its one body field is an id string and
 * okClass is NULL.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/schoolUnionService/resendInvite",okClass = NULL.class)
public class ToDoInvitationReq extends BaseRequest{
    @BodyField
            public String id;
}
