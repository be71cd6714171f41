/*
 * Request for callName/getOutWorkInfo carrying a String classId and a String sectionId as
 * @BodyField values, with NULL.class as okClass.
 */
package com.android.http.reply;

import com.velsavo.jujianglibs.req.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

/**
 * Extends com.velsavo.jujianglibs.req.BaseRequest, not the com.android.http.request one.
 */
@RequestConfig(url = "/ijinbu/app/callName/getOutWorkInfo",okClass = NULL.class)
public class GetOutWorkInfoReq extends BaseRequest {
    /**
     * A String here, unlike the long classId in GetHomeWorkInfomationReq, so an unset value is
     * null rather than 0.
     */
    @BodyField
    public String classId;
    @BodyField
    public String sectionId;
}
