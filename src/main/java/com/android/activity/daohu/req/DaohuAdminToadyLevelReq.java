/*
 * Request message posting to updateGuidePatrolRecord, whose single body field, postJson, carries
 * whatever string the caller assigns.
 */
package com.android.activity.daohu.req;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "ijinbu/app/brandGuide/updateGuidePatrolRecord")
public class DaohuAdminToadyLevelReq extends BaseRequest {

    @BodyField
    public String postJson;
}
