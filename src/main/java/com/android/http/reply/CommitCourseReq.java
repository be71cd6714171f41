/*
 * Sends a request to the declareService addDecInfo path that carries the whole submission in one
 * body field.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/declareService/addDecInfo", okClass = NULL.class)
public class CommitCourseReq extends BaseRequest {
    /**
     * Pre-built JSON text; this class does no encoding of its own.
     */
    @BodyField
    public String json;
}
