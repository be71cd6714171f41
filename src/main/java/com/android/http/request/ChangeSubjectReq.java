/*
 * Request to the subject-change path with a single declared key body field; okClass is NULL.class
 * rather than a response type.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/setup/changeSubject.action?", okClass = NULL.class)
public class ChangeSubjectReq extends BaseRequest {
    @BodyField
    public String key;
}
