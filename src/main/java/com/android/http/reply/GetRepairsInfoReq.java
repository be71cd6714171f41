/*
 * Declares only the equipmentAdd path with a NULL okClass and adds no @BodyField fields beyond
 * what it inherits from BaseRequest.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(
        url = "/ijinbu/app/equipmentService/equipmentAdd",
        okClass = NULL.class
)
public class GetRepairsInfoReq extends BaseRequest {


}
