/*
 * Removes a custom group by sending operId and groupId; both are Strings and stay null unless the
 * caller assigns them.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/im/deleteCustomGroup", okClass = NULL.class)
public class DelCustomGroupReq extends BaseRequest {
    @BodyField
    public String operId;
    @BodyField
    public String groupId;
}
