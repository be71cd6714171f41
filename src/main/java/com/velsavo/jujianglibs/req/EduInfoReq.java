/*
 * Request for education information in one category: navigateId selects the category, and start
 * and limit are sent as further body fields.
 */
package com.velsavo.jujianglibs.req;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/eduInformations/list", okClass = NULL.class)
public class EduInfoReq extends BaseRequest {
    @BodyField
    public String navigateId; //分类id

    @BodyField
    public int start;

    @BodyField
    public int limit;
}
