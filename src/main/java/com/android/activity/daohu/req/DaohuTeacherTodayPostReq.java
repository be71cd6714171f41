/*
 * Request message posting to saveGuideRecord with one body field, postJson, which the caller fills
 * in before sending.
 */
package com.android.activity.daohu.req;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "ijinbu/app/brandGuide/saveGuideRecord")
public class DaohuTeacherTodayPostReq extends BaseRequest {

    @BodyField
    public String postJson;
}
