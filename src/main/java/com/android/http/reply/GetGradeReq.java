package com.android.http.reply;

import com.velsavo.jujianglibs.req.BaseRequest;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * Extends com.velsavo.jujianglibs.req.BaseRequest and declares no fields.
 */
@RequestConfig(url = "/ijinbu/app/public/getAllGradeClassBySchool", okClass = NULL.class)
public class GetGradeReq extends BaseRequest {

}
