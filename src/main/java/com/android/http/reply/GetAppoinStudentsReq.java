/*
 * Sends a request to appointmentService getStudents; it has no fields and extends the jujianglibs
 * BaseRequest.
 */
package com.android.http.reply;

import com.velsavo.jujianglibs.req.BaseRequest;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/appointmentService/getStudents", okClass = NULL.class)
public class GetAppoinStudentsReq extends BaseRequest {
}
