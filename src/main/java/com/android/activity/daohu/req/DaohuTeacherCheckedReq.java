/*
 * Request message for the getGuideSignInfo endpoint with a single body field, signDate; it matches
 * DaohuAdminCheckedReq in fields and okClass and differs only in URL.
 */
package com.android.activity.daohu.req;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "ijinbu/app/brandGuide/getGuideSignInfo", okClass = NULL.class)
public class DaohuTeacherCheckedReq extends BaseRequest {

    //搜索时间
    @BodyField
    public String signDate;
}
