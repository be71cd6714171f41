/*
 * Queries the user's declaration list for a plan and type name, paged by the int fields pageNo and
 * pageSize.
 */
package com.android.http.request;

import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/declareService/findMySecListData", okClass = NULL.class)
public class GetMySecListReq extends BaseRequest {
    // 项目类型
    @BodyField
    public String typeName;
    @BodyField
    public String planId; // 计划Id
    /**
     * pageNo and pageSize go out as 0 unless set; with pageNo 1 and pageSize 20, one page of
     * twenty is asked for.
     */
    @BodyField
    public int pageNo;   // 查询页数
    @BodyField
    public int pageSize;   // 分页数
}
