/*
 * Request for one education news detail, with url as its only body field beside the inherited
 * header fields.
 */
package com.velsavo.jujianglibs.req;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/eduInformations/getNewsDetail", okClass = NULL.class)
public class EduDetailReq extends BaseRequest {
    @BodyField
    public String url;


}
