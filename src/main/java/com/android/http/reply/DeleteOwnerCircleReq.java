/*
 * Sends a request to the im service's deleteCircle path that removes one circle entry.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * 删除圈子.
 */

@RequestConfig(url = "/ijinbu/app/im/deleteCircle", okClass = NULL.class)
public class DeleteOwnerCircleReq extends BaseRequest {

    /**
     * Id of the circle entry to delete, as a String.
     */
    @BodyField
    public String id;

}
