/*
 * Sends an id, title, content and type, all Strings, to the saveClassInfo path.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/brand/saveClassInfo", okClass = NULL.class)
public class SaveClassInfoReq extends BaseRequest {

    @BodyField
    public String id;
    @BodyField
    public String title;
    @BodyField
    public String content;
    @BodyField
    public String type;
}
