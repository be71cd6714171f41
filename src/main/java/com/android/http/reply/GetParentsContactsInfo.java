/*
 * Request for im/getParentPhone with a single String stuId as its @BodyField; stuId is null until
 * assigned, and okClass is NULL.class.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/im/getParentPhone", okClass = NULL.class)
public class GetParentsContactsInfo extends BaseRequest {
    @BodyField
    public String stuId;

}
