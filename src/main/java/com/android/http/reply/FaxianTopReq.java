/*
 * Sends a request to the schoolInformations top path; it extends the jujianglibs BaseRequest.
 */
package com.android.http.reply;

import com.velsavo.jujianglibs.req.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/schoolInformations/top", okClass = NULL.class)
public class FaxianTopReq extends BaseRequest {

    /**
     * School identifier, the only body value.
     */
    @BodyField
    public String schoolId;
}
