/*
 * Paged request for userCalendarService/findCalendarListForApp keyed by a String calendarTime,
 * with int pageNo and pageSize; okClass is NULL.class.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/userCalendarService/findCalendarListForApp",okClass = NULL.class)
public class GetOaCalendarDayReq extends BaseRequest {
    @BodyField
    public String calendarTime;
    /**
     * Both paging ints read as 0 when unassigned.
     */
    @BodyField
    public int pageNo;
    @BodyField
    public int pageSize;
}
