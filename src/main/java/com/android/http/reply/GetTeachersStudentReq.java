/*
 * Declares only the getTeacherTeachStudnets path with a NULL okClass; the class adds no @BodyField
 * fields to what it inherits.
 */
package com.android.http.reply;

import com.velsavo.jujianglibs.req.BaseRequest;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(
        url = "/ijinbu/app/attendance/getTeacherTeachStudnets",
        okClass = NULL.class
)
public class GetTeachersStudentReq extends BaseRequest {


}
