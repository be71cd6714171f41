/*
 * Requests learningGuidDetail for one guide, named by guidId, the same key used by the class
 * status and notify requests.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/guidService/learningGuidDetail" , okClass = NULL.class)
public class PrepareLessonsDetailReq extends BaseRequest {

    @BodyField
    public String guidId;
}
