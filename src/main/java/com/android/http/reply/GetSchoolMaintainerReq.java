/*
 * Declares only the recentOutsideFixer path with a NULL okClass; it has no @BodyField fields of
 * its own, so it adds no values beyond what it inherits.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(
        url = "/ijinbu/app/equipmentService/recentOutsideFixer",
        okClass = NULL.class
)
public class GetSchoolMaintainerReq extends BaseRequest {


}
