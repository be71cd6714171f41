/*
 * Sends a groupJson String and schoolId to the createGroup path. The caller builds the group JSON
 * itself.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/im/createGroup", okClass = NULL.class)
public class SaveCustomGroupReq extends BaseRequest {

    @BodyField
    public String groupJson;
    @BodyField
    public String schoolId;
}
