/*
 * Request to the getNoReaded action, carrying uid as its only body field beside the inherited
 * header fields.
 */
package com.velsavo.jujianglibs.req;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/message/getNoReaded.action?", okClass = NULL.class)
public class NotReadedReq extends BaseRequest {
    @BodyField
    public String uid;

}
