/*
 * Carries only int paging for the getSalaryList path, so both values are 0 until the caller sets
 * them.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(
        url = "/ijinbu/app/SalaryService/getSalaryList",
        okClass = NULL.class
)
public class GetUserSalaryMessageListReq extends BaseRequest {
    /**
     * Must be set by the caller to ask for a page other than 0.
     */
    @BodyField
    public int pageNo;

    @BodyField
    public int pageSize;
}
