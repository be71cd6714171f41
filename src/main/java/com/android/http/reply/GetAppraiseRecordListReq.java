/*
 * Sends a paged appraisal-record query for one class within a time window;
 * GetAppraiseRecordStaticstisReq has the same fields but uses a presidentPage path.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/appraise/getAppraiseList", okClass = NULL.class)
public class GetAppraiseRecordListReq extends BaseRequest {
    @BodyField
    public String startTime;
    @BodyField
    public String endTime;
    @BodyField
    public String classId;
    /**
     * Only a page number is sent, with no page size.
     */
    @BodyField
    public int pageNo;

}
