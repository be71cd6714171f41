/*
 * Paged request for workAttendanceService/userWorkAttendanceOutworkList filtered by begin, end,
 * calendarId, status and userId, all Strings, with int pageNo and pageSize; okClass is NULL.class.
 */
package com.android.http.reply;

import com.android.http.request.BaseRequest;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.RequestConfig;

@RequestConfig(url = "/ijinbu/app/workAttendanceService/userWorkAttendanceOutworkList", okClass = NULL.class)
public class GetOutSideDataReq extends BaseRequest {

    @BodyField
    public String begin;
    @BodyField
    public String end;
    @BodyField
    public String calendarId;
    @BodyField
    public String status;
    @BodyField
    public String userId;
    /**
     * The ints default to 0 and the Strings to null when unassigned.
     */
    @BodyField
    public int pageNo;
    @BodyField
    public int pageSize;
}
