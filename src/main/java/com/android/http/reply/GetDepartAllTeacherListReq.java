package com.android.http.reply;

import com.velsavo.jujianglibs.req.BaseRequest;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * Extends com.velsavo.jujianglibs.req.BaseRequest, not the com.android.http.request one, and declares
 * no fields.
 */
@RequestConfig(url = "/ijinbu/app/public/getAllDeptTeacher", okClass = NULL.class)
public class GetDepartAllTeacherListReq extends BaseRequest {


}
