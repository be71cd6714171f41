/*
 * Request message for the getGuideRecord endpoint that sends an int action and a searchDate string
 * as body fields, with no okClass set.
 */
package com.android.activity.daohu.req;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "ijinbu/app/brandGuide/getGuideRecord")
public class DaohuTeacherTodayNewReq extends BaseRequest {

    @BodyField
    public int action;

    @BodyField
    public String searchDate;
}
