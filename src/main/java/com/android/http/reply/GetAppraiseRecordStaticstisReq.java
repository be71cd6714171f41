/*
 * Sends a paged appraisal query to the presidentPage getAppraiseList path, with the same body
 * fields as GetAppraiseRecordListReq.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/presidentPage/getAppraiseList", okClass = NULL.class)
public class GetAppraiseRecordStaticstisReq extends BaseRequest {
    /**
     * The time bounds are Strings.
     */
    @BodyField
    public String startTime;
    @BodyField
    public String endTime;
    @BodyField
    public String classId;
    /**
     * Page number, 0 when unset; this class has no size field.
     */
    @BodyField
    public int pageNo;
}
