/*
 * Holds the parameters for the visitRecordPageList path. Every field is a String, including the
 * paging values.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/visitService/visitRecordPageList", okClass = NULL.class)
public class GetVisitRecordListReq extends BaseRequest {

    @BodyField
    public String msg;
    @BodyField
    public String startTime;
    @BodyField
    public String endTime;
    /**
     * start and length are Strings here, unlike the int pageNo and pageSize used by other requests
     * in this package.
     */
    @BodyField
    public String start;
    @BodyField
    public String length;
}
