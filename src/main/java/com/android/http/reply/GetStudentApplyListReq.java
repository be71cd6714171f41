/*
 * Carries typeName and planId filters plus int paging for the findStuMgrListData path named in
 * @RequestConfig.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(
        url = "/ijinbu/app/declareService/findStuMgrListData",
        okClass = NULL.class
)
public class GetStudentApplyListReq extends BaseRequest {

    /**
     * 时间
     */
    @BodyField
    public String typeName;
    /**
     *评价标准
     */
    @BodyField
    public String planId;

    /**
     * Int paging fields default to 0 when the caller does not set them, so an unset pageNo and
     * pageSize both hold 0.
     */
    @BodyField
    public int pageNo;
    @BodyField
    public int pageSize;
}
