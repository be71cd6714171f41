/*
 * Pages the outwork list: pageNo and pageSize are ints that default to 0, and pageType is a String
 * whose accepted values the endpoint sets.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(okClass = NULL.class, url = "/ijinbu/app/workAttendanceService/outworkList")
public class AttendanceApproveListReq extends BaseRequest {
    @BodyField()
    public int pageNo;
    @BodyField()
    public String pageType;
    @BodyField()
    public int pageSize;
}
