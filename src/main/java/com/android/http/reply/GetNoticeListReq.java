/*
 * Paged request for noticeService/getNoticeList filtering by reply need, importance, date range,
 * subject and state, all Strings, with int pageNo and pageSize; okClass is NULL.class.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/noticeService/getNoticeList", okClass = NULL.class)
public class GetNoticeListReq extends BaseRequest {
    @BodyField
    public String needReply;
    @BodyField()
    public String important;
    @BodyField
    public String startDate;
    @BodyField
    public String endDate;
    @BodyField
    public String subject;
    @BodyField
    public String state;
    /**
     * Paging ints read as 0 unless assigned.
     */
    @BodyField
    public int pageNo;
    @BodyField
    public int pageSize;

}
