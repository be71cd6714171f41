/*
 * Request message for the getPatrolGuideSignInfo endpoint that sends one body field, signDate,
 * with its RequestConfig binding the URL and setting okClass to NULL.
 */
package com.android.activity.daohu.req;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "ijinbu/app/brandGuide/getPatrolGuideSignInfo", okClass = NULL.class)
public class DaohuAdminCheckedReq extends BaseRequest {

    @BodyField
    public String signDate;
}
