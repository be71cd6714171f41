/*
 * Request message for the getGuideRecordDetail endpoint that sends addressId, searchDate and
 * userId as body strings, with no okClass set in its RequestConfig.
 */
package com.android.activity.daohu.req;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "ijinbu/app/brandGuide/getGuideRecordDetail")
public class DaohuAdminRecordsDetailReq extends BaseRequest {

    @BodyField
    public String addressId;

    @BodyField
    public String searchDate;

    @BodyField
    public String userId;


}
