/*
 * Sends a request to the schoolUnionService deleteInviteById path that names one invitation to
 * delete.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * desc   : 删除邀请
 */

@RequestConfig(url = "/ijinbu/app/schoolUnionService/deleteInviteById", okClass = NULL.class)
public class DeleteInvitationReq extends BaseRequest {

    /**
     * Invitation id, kept as a String.
     */
    @BodyField
    public String id;

}
