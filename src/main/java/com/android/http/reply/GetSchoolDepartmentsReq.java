/*
 * Carries one schoolId for the public schoolDeparts path and overrides toString only to pass
 * straight through to BaseRequest.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

 @RequestConfig(
        url = "/ijinbu/app/public/schoolDeparts",
        okClass = NULL.class
)
public class GetSchoolDepartmentsReq extends BaseRequest {

    @BodyField
    public String schoolId;

    @Override
    public String toString() {
        // Delegates to BaseRequest, so the printed form is the same as with no override.
        return super.toString();

    }
}
