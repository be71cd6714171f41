/*
 * Declares only the getAttendanceNoRead path with a NULL okClass and adds no fields, so it carries
 * just what it inherits from BaseRequest.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(
        url = "/ijinbu/app/workAttendanceService/getAttendanceNoRead",
        okClass = NULL.class
)
public class GetUnReadMessageReq extends BaseRequest {

}
