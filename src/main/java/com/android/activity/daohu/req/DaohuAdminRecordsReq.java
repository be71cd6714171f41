/*
 * Request message for the getGuideRecords endpoint that carries searchDate and teaName as body
 * fields, with its RequestConfig naming the URL and setting okClass to NULL.
 */
package com.android.activity.daohu.req;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "ijinbu/app/brandGuide/getGuideRecords", okClass = NULL.class)
public class DaohuAdminRecordsReq extends BaseRequest {

    @BodyField
    public String searchDate;

    @BodyField
    public String teaName;


}
