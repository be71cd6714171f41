/*
 * Removes received notices through the info service's delReceiveNotice path.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/info/delReceiveNotice", okClass = NULL.class)
public class DeletCollectedNoticeReq extends BaseRequest {
    /**
     * Notice ids, passed as a single String value.
     */
    @BodyField
    public String ids;
}
