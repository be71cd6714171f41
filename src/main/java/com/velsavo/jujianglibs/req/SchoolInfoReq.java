/*
 * Request for a page of school information with schoolId, pageNo and pageSize as body fields; this
 * schoolId is a separate field that hides the inherited header schoolId.
 */
package com.velsavo.jujianglibs.req;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/schoolInformations/list", okClass = NULL.class)
public class SchoolInfoReq extends BaseRequest {
    @BodyField
    public String schoolId;

    @BodyField
    public int pageNo;

    @BodyField
    public int pageSize;

}
